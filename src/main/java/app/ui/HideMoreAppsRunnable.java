package app.ui;

import com.vellaren.theblamegame.ui.activities.MainActivity;

public final class HideMoreAppsRunnable implements Runnable {
    public final MainActivity activity;

    public HideMoreAppsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        activity.moreAppsOpen = false;
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which releases any orientation lock.
        activity.setRequestedOrientation(-1);
        // 4 is INVISIBLE, which keeps the layout space; 8 is GONE.
        activity.moreAppsContent.setVisibility(4);
        activity.moreAppsBackground.setVisibility(8);
        activity.moreAppsPanView.setVisibility(8);
        activity.moreAppsView.scrollView.scrollTo(0, 0);
    }
}
