/*
 * Opens the language picker. It builds eight localised language names, with the default option
 * first, and shows them in an AlertDialog whose item taps go to LanguageSelectListener.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.vellaren.theblamegame.R;
import com.vellaren.theblamegame.ui.activities.SettingsActivity;

public final class LanguageDialogListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public LanguageDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        // The order of this array fixes the dialog positions that LanguageSelectListener maps to
        // locale ids, so adding or moving an entry needs a matching change there.
        String[] languages = {activity.getString(R.string.LANGUAGE_DEFAULT), activity.getString(R.string.LANGUAGE_ENGLISH),
                activity.getString(R.string.LANGUAGE_SWEDISH), activity.getString(R.string.LANGUAGE_NORWEGIAN),
                activity.getString(R.string.LANGUAGE_DANISH), activity.getString(R.string.LANGUAGE_GERMAN),
                activity.getString(R.string.LANGUAGE_SPANISH), activity.getString(R.string.LANGUAGE_PORTUGUESE)};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.LANGUAGE_TITLE));
        builder.setItems(languages, new LanguageSelectListener(activity));
        builder.show();
    }
}
