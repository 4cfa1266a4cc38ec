/*
 * Clears isAnimating on the given ExpandingTransitionActivity when run, as a deferred step after
 * an animation.
 */
package app.ui;

public final class FlagResetRunnable implements Runnable {
    public final ExpandingTransitionActivity activity;

    public FlagResetRunnable(ExpandingTransitionActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        activity.isAnimating = false;
    }
}
