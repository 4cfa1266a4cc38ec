/*
 * Closes the more-apps panel. It clears moreAppsOpen, unlocks the orientation, and hides the
 * content, background and pan views.
 */
package app.ui;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.vellaren.theblamegame.ui.activities.MainActivity;

public final class HideMoreAppsRunnable implements Runnable {
    public final MainActivity activity;

    public HideMoreAppsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        activity.moreAppsOpen = false;
        // Releases any orientation lock.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // INVISIBLE keeps the layout space; GONE does not.
        activity.moreAppsContent.setVisibility(View.INVISIBLE);
        activity.moreAppsBackground.setVisibility(View.GONE);
        activity.moreAppsPanView.setVisibility(View.GONE);
        // Resetting the scroll position here means a reopened panel starts at its first entry.
        activity.moreAppsView.scrollView.scrollTo(0, 0);
    }
}
