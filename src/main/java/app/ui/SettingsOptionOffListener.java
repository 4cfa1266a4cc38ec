/*
 * Passes false to applyStatementsSettings on every checked-state change, whatever isChecked is, so
 * the value sent depends on which control the listener is attached to.
 */
package app.ui;

import android.widget.CompoundButton;

import com.vellaren.theblamegame.ui.activities.SettingsActivity;

public final class SettingsOptionOffListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity settings;

    public SettingsOptionOffListener(SettingsActivity settings) {
        this.settings = settings;
    }

    @Override public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        settings.applyStatementsSettings(false);
    }
}
