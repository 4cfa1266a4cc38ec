/*
 * Forwards a tap on the upgrade screen's close view to UpgradeActivity.close, keeping no state of
 * its own.
 */
package app.ui;

import android.view.View;

import com.vellaren.theblamegame.ui.activities.UpgradeActivity;

public final class UpgradeCloseListener implements View.OnClickListener {
    public final UpgradeActivity activity;

    public UpgradeCloseListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        activity.close();
    }
}
