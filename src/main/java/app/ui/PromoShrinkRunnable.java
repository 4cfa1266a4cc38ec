/*
 * Plays the promotion's closing animation: the card shrinks to 30% scale while the background
 * fades out, both over 250 ms, and AppPromotionFinishRunnable then closes the activity.
 */
package app.ui;

import com.vellaren.theblamegame.ui.activities.AppPromotionActivity;

public final class PromoShrinkRunnable implements Runnable {
    public final AppPromotionActivity activity;

    public PromoShrinkRunnable(AppPromotionActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        activity.binding.promoCard.animate().scaleX(0.3F).scaleY(0.3F).setDuration(250L);
        // Close the activity once the background has faded out
        activity.binding.promoBackground.animate().alpha(0.0F).setDuration(250L)
                .withEndAction(new AppPromotionFinishRunnable(activity));
    }
}
