/*
 * Closes out the promotion screen when the dismiss view is tapped, calling actionComplete only
 * while activity.actionCompleted is still false, so a tap after that flag is set does nothing.
 */
package app.ui;

import android.view.View;

import com.vellaren.theblamegame.ui.activities.AppPromotionActivity;

public final class AppPromotionDismissListener implements View.OnClickListener {
    public final AppPromotionActivity activity;

    public AppPromotionDismissListener(AppPromotionActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        if (!activity.actionCompleted) {
            activity.actionComplete();
        }
    }
}
