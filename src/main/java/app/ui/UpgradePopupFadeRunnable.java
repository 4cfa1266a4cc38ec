package app.ui;

import android.widget.RelativeLayout;

import animation.ViewAnimation;
import com.vellaren.theblamegame.ui.activities.UpgradePopupActivity;
import databinding.UpgradePopupBinding;

/**
 * Clears earlier properties first so the animation of the popup root applies only the 0.5 value.
 */
public final class UpgradePopupFadeRunnable implements Runnable {
    public final UpgradePopupActivity popup;

    public UpgradePopupFadeRunnable(UpgradePopupActivity upgradePopupActivity) {
        this.popup = upgradePopupActivity;
    }

    @Override
    public final void run() {
        UpgradePopupActivity upgradePopupActivity = this.popup;
        UpgradePopupActivity.Companion companion = UpgradePopupActivity.Companion;
        UpgradePopupBinding binding = upgradePopupActivity.binding;
        RelativeLayout relativeLayout = binding.root;
        ViewAnimation viewAnimation = new ViewAnimation(relativeLayout);
        viewAnimation.properties.clear();
        viewAnimation.properties.setValue(0.5f);
        viewAnimation.start();
    }
}
