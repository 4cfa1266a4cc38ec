/*
 * Handles a click by variant: 0 treats target as MainActivity and opens a settings or upgrade
 * screen, and any other value treats it as UpgradePopupActivity and closes the popup.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.vellaren.theblamegame.ui.activities.MainActivity;
import com.vellaren.theblamegame.ui.activities.SettingsActivity;
import com.vellaren.theblamegame.ui.activities.UpgradeActivity;
import com.vellaren.theblamegame.ui.activities.UpgradePopupActivity;
import app.lambda.AppPreferences;

public final class ActivityClickListener implements View.OnClickListener {
    public final int variant;
    public final LocalizedActivity target;

    public ActivityClickListener(LocalizedActivity localizedActivity, int variant) {
        this.variant = variant;
        this.target = localizedActivity;
    }

    @Override
    public final void onClick(View view) {
        if (variant == 0) {
            MainActivity mainActivity = (MainActivity) target;
            // The screenOpening flag is set before launching, which stops repeated taps from
            // opening a second screen; nothing here clears it.
            if (!mainActivity.screenOpening) {
                mainActivity.screenOpening = true;
                // A true Chief1337NoScope preference leads to SettingsActivity, while false or
                // absent leads to UpgradeActivity.
                Class<?> cls = AppPreferences.preferences.getBoolean("Chief1337NoScope", false) ? SettingsActivity.class : UpgradeActivity.class;
                Intent intent = new Intent(mainActivity, cls);
                // Passes the rules menu view's current pixel size as start_width and start_height.
                intent.putExtra("start_width", mainActivity.rulesMenuView.getWidth());
                intent.putExtra("start_height", mainActivity.rulesMenuView.getHeight());
                mainActivity.startActivity(intent);
                mainActivity.overridePendingTransition(0, 0);
            }
        } else {
            ((UpgradePopupActivity) target).closePopup();
        }
    }
}
