/*
 * Sends the store's developer path through openStorePage, then tells the view's listener, if one
 * is set, that the user has left.
 */
package app.promo

import android.view.View
import com.vellaren.theblamegame.ui.views.MoreAppsView

/**
 * Opens the maker's page of games in the store.
 */
class MoreAppsClickListener(private val moreAppsView: MoreAppsView) : View.OnClickListener {
    override fun onClick(v: View) {
        openStorePage(moreAppsView.context, "developer?id=Vellaren")
        moreAppsView.buttonPressedListener?.onButtonPressed()
    }
}
