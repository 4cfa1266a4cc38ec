/*
 * Resolves the cell's GameMode to a package id. It either launches that app or hands a details
 * path to the shared store helper, then notifies the view's listener if one is set.
 */
package app.promo

import android.view.View
import app.ads.GameMode
import app.util.InstalledAppChecker
import com.vellaren.theblamegame.ui.views.MoreAppsView

/**
 * Opens the cell's game when it is installed, else its store page.
 */
class CellClickListener(private val moreAppsView: MoreAppsView, private val app: GameMode) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = moreAppsView.context
        val packageId = InstalledAppChecker.getPackageId(app)
        // Null covers a package that is absent as well as one without a launcher entry.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(packageId)
        if (launchIntent != null) {
            context.startActivity(launchIntent)
        } else {
            openStorePage(context, "details?id=$packageId")
        }
        moreAppsView.buttonPressedListener?.onButtonPressed()
    }
}
