package app.ui;

import com.vellaren.theblamegame.ui.activities.MainActivity;

/**
 * Lets the screen time out again once run; the flag stays set until then.
 */
public final class KeepScreenOnClearRunnable implements Runnable {
    public final MainActivity activity;

    public KeepScreenOnClearRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        // 128 is the keep-screen-on window flag
        activity.getWindow().clearFlags(128);
    }
}
