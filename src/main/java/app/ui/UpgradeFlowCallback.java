/*
 * When an AnimationHelper animation ends, clears the activity's purchaseStarted flag and then sets
 * upgradeComplete, both on the UpgradeActivity's shared fields.
 */
package app.ui;

import app.animation.AnimationHelper;
import com.vellaren.theblamegame.ui.activities.UpgradeActivity;

public final class UpgradeFlowCallback implements AnimationHelper.AnimationEndListener {
    public final UpgradeActivity activity;

    public UpgradeFlowCallback(UpgradeActivity upgradeActivity) {
        this.activity = upgradeActivity;
    }

    @Override
    public final void onAnimationEnd() {
        activity.purchaseStarted = false;
        activity.upgradeComplete = true;
    }
}
