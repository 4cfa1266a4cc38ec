/*
 * A Runnable that carries an untyped target and a variant number selecting what run does; any
 * variant other than 1 does nothing.
 */
package app.tasks;

import com.vellaren.theblamegame.ui.activities.UpgradeActivity;

import app.animation.ViewAnimator;
import app.ui.UpgradeFlowCallback;

/**
 * Variant 1 expects an UpgradeActivity and springs its completion screen in from the right;
 * UpgradeFlowCallback marks the upgrade complete when it settles.
 */
public final class DelayedActivityTask implements Runnable {
    public final int variant;
    public final Object target;

    public DelayedActivityTask(Object obj, int variant) {
        this.variant = variant;
        this.target = obj;
    }

    @Override
    public final void run() {
        if (this.variant == 1) {
            // Throws ClassCastException if a variant-1 task was built with anything else.
            UpgradeActivity upgradeActivity = (UpgradeActivity) this.target;
            ViewAnimator animator = new ViewAnimator(upgradeActivity.upgradeCompleteLayout);
            animator.spring.setDefaultStiffness();
            // A ratio below 1 lets the view overshoot 0 slightly before settling.
            animator.spring.setDampingRatio(0.75F);
            animator.start();
            animator.addEndListener(new UpgradeFlowCallback(upgradeActivity));
        }
    }
}
