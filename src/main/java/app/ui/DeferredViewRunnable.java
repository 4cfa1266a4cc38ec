package app.ui;

import android.view.View;

import com.vellaren.theblamegame.ui.activities.MainActivity;
import com.vellaren.theblamegame.ui.activities.UpgradeActivity;

/**
 * Variant 0 expects a MainActivity, ends its more-apps animation and shows the pan view; any other
 * variant expects a View and makes it fully transparent.
 */
public final class DeferredViewRunnable implements Runnable {
    public final int variant;
    public final Object target;

    public DeferredViewRunnable(Object obj, int variant) {
        this.variant = variant;
        this.target = obj;
    }

    @Override
    public final void run() {
        int ordinal = this.variant;
        if (ordinal == 0) {
            MainActivity mainActivity = (MainActivity) this.target;
            MainActivity.Companion companion = MainActivity.Companion;
            mainActivity.moreAppsAnimating = false;
            View panView = mainActivity.moreAppsPanView;
            // 0 is View.VISIBLE.
            panView.setVisibility(0);
        } else {
            View view = (View) this.target;
            UpgradeActivity.Companion companion = UpgradeActivity.Companion;
            view.setAlpha(0.0f);
        }
    }
}
