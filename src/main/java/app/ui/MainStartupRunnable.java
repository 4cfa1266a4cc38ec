/*
 * Wraps MainActivity.startGame as a Runnable so that starting the game can be scheduled and run
 * later.
 */
package app.ui;

import com.vellaren.theblamegame.ui.activities.MainActivity;

public final class MainStartupRunnable implements Runnable {
    public final MainActivity activity;

    public MainStartupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        activity.startGame();
    }
}
