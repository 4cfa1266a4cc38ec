/*
 * Starts a spring animation with default stiffness and damping 0.75 for every view in the
 * activity's views collection. Each view gets its own ViewAnimator, so all of them run at the same
 * time.
 */
package app.ui;

import android.view.View;

import app.animation.ViewAnimator;

public final class ScaleViewsRunnable implements Runnable {
    public final ExpandingTransitionActivity activity;

    public ScaleViewsRunnable(ExpandingTransitionActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        for (View view : activity.views) {
            ViewAnimator animator = new ViewAnimator(view);
            animator.spring.setDefaultStiffness();
            animator.spring.setDampingRatio(0.75F);
            animator.start();
        }
    }
}
