/*
 * Animates the promotion card back to full scale over 150 ms; animate() starts on its own, so no
 * start call is needed.
 */
package app.ui;

import com.vellaren.theblamegame.ui.activities.AppPromotionActivity;

public final class PromoButtonGrowRunnable implements Runnable {
    public final AppPromotionActivity activity;

    public PromoButtonGrowRunnable(AppPromotionActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        activity.binding.promoCard.animate().scaleX(1.0F).scaleY(1.0F).setDuration(150L);
    }
}
