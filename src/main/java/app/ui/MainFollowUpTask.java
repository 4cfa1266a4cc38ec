/*
 * Captures the main screen at construction, and run calls prepareReview on that same instance
 * whenever a Handler fires it.
 */
package app.ui;

import com.vellaren.theblamegame.ui.activities.MainActivity;

public final class MainFollowUpTask implements Runnable {
    public final MainActivity activity;

    public MainFollowUpTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Wraps prepareReview, posted after a statement over which nothing else was shown.
     */
    @Override public final void run() {
        activity.prepareReview();
    }
}
