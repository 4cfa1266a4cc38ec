/*
 * Opens RulesActivity from MainActivity with no transition animation, passing the rules menu
 * view's current width and height as start_width and start_height extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.vellaren.theblamegame.ui.activities.MainActivity;
import com.vellaren.theblamegame.ui.activities.RulesActivity;

public final class MainRulesClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainRulesClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // ActivityClickListener uses the same screenOpening flag, so once either screen starts
        // opening, both listeners ignore taps for as long as the flag stays set.
        if (!activity.screenOpening) {
            activity.screenOpening = true;
            Intent intent = new Intent(activity, RulesActivity.class);
            intent.putExtra("start_width", activity.rulesMenuView.getWidth());
            intent.putExtra("start_height", activity.rulesMenuView.getHeight());
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }
}
