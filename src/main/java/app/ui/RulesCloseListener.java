/*
 * Forwards a tap on the rules screen's close view to RulesActivity.close, leaving all closing
 * behaviour to the activity.
 */
package app.ui;

import android.view.View;

import com.vellaren.theblamegame.ui.activities.RulesActivity;

public final class RulesCloseListener implements View.OnClickListener {
    public final RulesActivity activity;

    public RulesCloseListener(RulesActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        activity.close();
    }
}
