/*
 * Builds the details path from the running app's own package name, so the link follows whichever
 * package is installed.
 */
package app.promo

import android.view.View
import com.vellaren.theblamegame.ui.views.MoreAppsView

/**
 * Opens this app's store page.
 */
class RateClickListener(private val moreAppsView: MoreAppsView) : View.OnClickListener {
    override fun onClick(v: View) {
        openStorePage(moreAppsView.context, "details?id=" + moreAppsView.context.packageName)
        moreAppsView.buttonPressedListener?.onButtonPressed()
    }
}
