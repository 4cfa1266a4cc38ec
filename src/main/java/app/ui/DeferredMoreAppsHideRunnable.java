package app.ui;

import android.view.View;
import android.widget.ScrollView;

import com.vellaren.theblamegame.ui.activities.MainActivity;
import com.vellaren.theblamegame.ui.activities.UpgradePopupActivity;
import com.vellaren.theblamegame.ui.views.MoreAppsView;

/**
 * Variant 0 expects a MainActivity and hides its more-apps panel; any other variant expects a View
 * and makes it fully transparent.
 */
public final class DeferredMoreAppsHideRunnable implements Runnable {
    public final int variant;
    public final Object target;

    public DeferredMoreAppsHideRunnable(Object obj, int variant) {
        this.variant = variant;
        this.target = obj;
    }

    @Override
    public final void run() {
        int ordinal = this.variant;
        if (ordinal == 0) {
            MainActivity mainActivity = (MainActivity) this.target;
            MainActivity.Companion companion = MainActivity.Companion;
            // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which releases an orientation lock such as the
            // 14 set before the popup screens open.
            mainActivity.setRequestedOrientation(-1);
            View contentView = mainActivity.moreAppsContent;
            // 4 is View.INVISIBLE, which keeps the content's layout space; 8 below is View.GONE,
            // which removes the background from layout.
            contentView.setVisibility(4);
            View backgroundView = mainActivity.moreAppsBackground;
            backgroundView.setVisibility(8);
            mainActivity.moreAppsAnimating = false;
            MoreAppsView moreAppsView = mainActivity.moreAppsView;
            ScrollView scrollView = moreAppsView.scrollView;
            // Reset to the top so the list starts there when it is shown again.
            scrollView.scrollTo(0, 0);
        } else {
            View view = (View) this.target;
            UpgradePopupActivity.Companion companion = UpgradePopupActivity.Companion;
            view.setAlpha(0.0f);
        }
    }
}
