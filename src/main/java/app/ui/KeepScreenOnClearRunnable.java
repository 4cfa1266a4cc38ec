/*
 * Removes FLAG_KEEP_SCREEN_ON from the main activity's window when run, so the screen can turn off
 * again under the system's normal timeout.
 */
package app.ui;

import android.view.WindowManager;

import com.vellaren.theblamegame.ui.activities.MainActivity;

public final class KeepScreenOnClearRunnable implements Runnable {
    public final MainActivity activity;

    public KeepScreenOnClearRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
