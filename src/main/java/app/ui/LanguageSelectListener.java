/*
 * Translates the position tapped in the language dialog into a locale id and passes it to
 * SettingsActivity.applyLocale.
 */
package app.ui;

import android.content.DialogInterface;

import com.vellaren.theblamegame.ui.activities.SettingsActivity;

public final class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public LanguageSelectListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        // Dialog positions map to language ids in a different order
        switch (which) {
            // Position 0, the default entry, maps to id 1, English at 1 maps to 3 and Swedish at 2
            // maps to 2. Norwegian at 3 maps to 5, Danish at 4 maps to 4, and positions 5 to 7 map
            // to ids 6 to 8.
            case 0:
                activity.applyLocale(1);
                break;
            case 1:
                activity.applyLocale(3);
                break;
            case 2:
                activity.applyLocale(2);
                break;
            case 3:
                activity.applyLocale(5);
                break;
            case 4:
                activity.applyLocale(4);
                break;
            case 5:
                activity.applyLocale(6);
                break;
            case 6:
                activity.applyLocale(7);
                break;
            case 7:
                activity.applyLocale(8);
                break;
            // A position outside 0 to 7 leaves the locale unchanged.
            default:
                break;
        }
    }
}
