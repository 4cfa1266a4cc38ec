/*
 * Sends a tap on the upgrade action view to UpgradeActivity.showUpgradeComplete and leaves what
 * follows to the activity.
 */
package app.ui;

import android.view.View;

import com.vellaren.theblamegame.ui.activities.UpgradeActivity;

public final class UpgradeActionListener implements View.OnClickListener {
    public final UpgradeActivity activity;

    public UpgradeActionListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    /**
     * Every tap calls showUpgradeComplete; this listener keeps no state.
     */
    @Override public final void onClick(View v) {
        activity.showUpgradeComplete();
    }
}
