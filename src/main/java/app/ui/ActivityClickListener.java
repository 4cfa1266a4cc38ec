package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.vellaren.theblamegame.ui.activities.MainActivity;
import com.vellaren.theblamegame.ui.activities.SettingsActivity;
import com.vellaren.theblamegame.ui.activities.UpgradeActivity;
import com.vellaren.theblamegame.ui.activities.UpgradePopupActivity;
import app.lambda.AppPreferences;

/**
 * One listener class for two screens, chosen by variant: 0 expects a MainActivity target and any
 * other value an UpgradePopupActivity. A target of the wrong type throws ClassCastException on
 * click.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int variant;
    public final LocalizedActivity target;

    public ActivityClickListener(LocalizedActivity localizedActivity, int variant) {
        this.variant = variant;
        this.target = localizedActivity;
    }

    @Override
    public final void onClick(View view) {
        int ordinal = this.variant;
        if (ordinal == 0) {
            MainActivity mainActivity = (MainActivity) this.target;
            MainActivity.Companion companion = MainActivity.Companion;
            // screenOpening is set before the screen starts, so further taps are ignored until it
            // is cleared.
            if (!mainActivity.screenOpening) {
                mainActivity.screenOpening = true;
                SharedPreferences sharedPreferences = AppPreferences.preferences;
                // When the Chief1337NoScope preference is set, the button opens settings instead
                // of the upgrade screen.
                Class<?> cls = sharedPreferences.getBoolean("Chief1337NoScope", false) ? SettingsActivity.class : UpgradeActivity.class;
                Intent intent = new Intent(mainActivity, cls);
                // The rules menu view's current size is passed as start_width and start_height.
                View widthView = mainActivity.rulesMenuView;
                intent.putExtra("start_width", widthView.getWidth());
                View heightView = mainActivity.rulesMenuView;
                intent.putExtra("start_height", heightView.getHeight());
                mainActivity.startActivity(intent);
                mainActivity.overridePendingTransition(0, 0);
            }
        } else {
            UpgradePopupActivity upgradePopupActivity = (UpgradePopupActivity) this.target;
            UpgradePopupActivity.Companion companion = UpgradePopupActivity.Companion;
            upgradePopupActivity.closePopup();
        }
    }
}
