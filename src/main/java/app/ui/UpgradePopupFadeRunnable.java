/*
 * Animates the popup binding's root view: a new ViewAnimation is built, its property list is
 * cleared, a single value of 0.5 is set and the animation is started.
 */
package app.ui;

import animation.ViewAnimation;
import com.vellaren.theblamegame.ui.activities.UpgradePopupActivity;

public final class UpgradePopupFadeRunnable implements Runnable {
    public final UpgradePopupActivity popup;

    public UpgradePopupFadeRunnable(UpgradePopupActivity upgradePopupActivity) {
        this.popup = upgradePopupActivity;
    }

    @Override
    public final void run() {
        ViewAnimation viewAnimation = new ViewAnimation(popup.binding.root);
        viewAnimation.properties.clear();
        viewAnimation.properties.setValue(0.5f);
        viewAnimation.start();
    }
}
