package app.ui;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.vellaren.theblamegame.ui.activities.MainActivity;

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
        if (variant == 0) {
            MainActivity mainActivity = (MainActivity) target;
            // Releases an orientation lock such as the SCREEN_ORIENTATION_LOCKED set before the
            // popup screens open.
            mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            // INVISIBLE keeps the content's layout space; GONE removes the background from layout.
            mainActivity.moreAppsContent.setVisibility(View.INVISIBLE);
            mainActivity.moreAppsBackground.setVisibility(View.GONE);
            mainActivity.moreAppsAnimating = false;
            // Reset to the top so the list starts there when it is shown again.
            mainActivity.moreAppsView.scrollView.scrollTo(0, 0);
        } else {
            ((View) target).setAlpha(0.0f);
        }
    }
}
