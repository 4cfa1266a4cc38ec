/*
 * Passes true to applyStatementsSettings on every checked-state change, whatever isChecked is, so
 * the value sent depends on which control the listener is attached to.
 */
package app.ui;

import android.widget.CompoundButton;

import com.vellaren.theblamegame.ui.activities.SettingsActivity;

public final class SettingsOptionOnListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity settings;

    public SettingsOptionOnListener(SettingsActivity settings) {
        this.settings = settings;
    }

    @Override public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        settings.applyStatementsSettings(true);
    }
}
