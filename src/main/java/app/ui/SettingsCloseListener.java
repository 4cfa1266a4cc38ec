/*
 * Forwards a tap on the settings close view to SettingsActivity.close; it holds only the activity
 * reference and keeps no state.
 */
package app.ui;

import android.view.View;

import com.vellaren.theblamegame.ui.activities.SettingsActivity;

public final class SettingsCloseListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsCloseListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        activity.close();
    }
}
