/*
 * Switches the bottom menu to its settings state. It sets the label text and background, shifts
 * the label right by half the offset plus half its own width, then springs it back into place with
 * damping 0.75. When the spring ends, MainTransitionEndListener clears activity.bottomAnimating.
 */
package app.ui;

import com.vellaren.theblamegame.R;
import com.vellaren.theblamegame.ui.activities.MainActivity;

import app.animation.ViewAnimator;

public final class BottomMenuSettingsRunnable implements Runnable {
    public final MainActivity activity;
    public final float offset;

    public BottomMenuSettingsRunnable(MainActivity activity, float offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override public final void run() {
        activity.bottomMenuText.setText(activity.getString(R.string.MENU_SETTINGS));
        activity.bottomMenuView.setBackgroundResource(R.drawable.settings_background);
        // getWidth()/2 is integer division: offset 1080 and width 301 give 540 + 150 = 690.
        // Start off-screen and spring back into place
        activity.bottomMenuText.setTranslationX(offset / 2 + activity.bottomMenuText.getWidth() / 2);
        ViewAnimator animator = new ViewAnimator(activity.bottomMenuText);
        animator.spring.setDefaultStiffness();
        animator.spring.setDampingRatio(0.75F);
        animator.start();
        animator.addEndListener(new MainTransitionEndListener(activity));
    }
}
