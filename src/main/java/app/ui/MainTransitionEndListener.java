/*
 * Clears MainActivity.bottomAnimating when the bottom menu's spring animation ends;
 * BottomMenuSettingsRunnable attaches it as the end listener.
 */
package app.ui;

import com.vellaren.theblamegame.ui.activities.MainActivity;

import app.animation.AnimationHelper;

public final class MainTransitionEndListener implements AnimationHelper.AnimationEndListener {
    public final MainActivity activity;

    public MainTransitionEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd() {
        activity.bottomAnimating = false;
    }
}
