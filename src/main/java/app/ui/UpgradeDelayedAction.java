/*
 * A Runnable that calls UpgradeActivity.startPurchase; UpgradePremiumCheckTask posts it to the
 * main looper 350 ms after finding the premium flag set.
 */
package app.ui;

import com.vellaren.theblamegame.ui.activities.UpgradeActivity;

public final class UpgradeDelayedAction implements Runnable {
    public final UpgradeActivity activity;

    public UpgradeDelayedAction(UpgradeActivity upgradeActivity) {
        this.activity = upgradeActivity;
    }

    @Override
    public final void run() {
        activity.startPurchase();
    }
}
