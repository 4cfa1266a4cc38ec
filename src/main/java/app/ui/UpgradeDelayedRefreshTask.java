/*
 * Passes UpgradeActivity.Companion and UpgradeRefreshAction.INSTANCE to DebugLog.log, then
 * refreshes the activity's price text; the log call comes first, so it runs even if the update
 * throws.
 */
package app.ui;

import com.vellaren.theblamegame.ui.activities.UpgradeActivity;
import com.vellaren.theblamegame.ui.activities.UpgradeRefreshAction;
import app.helpers.DebugLog;

public final class UpgradeDelayedRefreshTask implements Runnable {
    public final UpgradeActivity activity;

    public UpgradeDelayedRefreshTask(UpgradeActivity upgradeActivity) {
        this.activity = upgradeActivity;
    }

    @Override
    public final void run() {
        DebugLog.log(UpgradeActivity.Companion, UpgradeRefreshAction.INSTANCE);
        activity.updatePriceText();
    }
}
