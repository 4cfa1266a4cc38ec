/*
 * Forwards a tap to MainActivity.advance only when no promotion shows, no overlay is open and
 * nothing animates; taps in those states are dropped, not queued.
 */
package app.ui;

import android.view.View;

import com.vellaren.theblamegame.ui.activities.MainActivity;

public final class MainNextClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainNextClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.promotionShowing && !activity.overlayOpen && !activity.isAnimating) {
            activity.advance();
        }
    }
}
