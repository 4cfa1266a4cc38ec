/*
 * Runs a deferred UI step chosen by variant: 0 ends the MainActivity more-apps animation by
 * clearing moreAppsAnimating and showing moreAppsPanView, and any other value makes the target
 * View fully transparent.
 */
package app.ui;

import android.view.View;

import com.vellaren.theblamegame.ui.activities.MainActivity;

public final class DeferredViewRunnable implements Runnable {
    public final int variant;
    public final Object target;

    public DeferredViewRunnable(Object obj, int variant) {
        this.variant = variant;
        this.target = obj;
    }

    @Override
    public final void run() {
        if (variant == 0) {
            MainActivity mainActivity = (MainActivity) target;
            mainActivity.moreAppsAnimating = false;
            mainActivity.moreAppsPanView.setVisibility(View.VISIBLE);
        } else {
            ((View) target).setAlpha(0.0f);
        }
    }
}
