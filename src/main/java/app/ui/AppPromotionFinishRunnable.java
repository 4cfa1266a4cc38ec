/*
 * Ends the promotion activity and passes 0, 0 to overridePendingTransition so no exit animation
 * plays; PromoShrinkRunnable runs it once the background fade ends.
 */
package app.ui;

import com.vellaren.theblamegame.ui.activities.AppPromotionActivity;

public final class AppPromotionFinishRunnable implements Runnable {
    public final AppPromotionActivity activity;

    public AppPromotionFinishRunnable(AppPromotionActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
