/*
 * Shows the next question on a tap and logs a show_next_question Firebase Analytics event with
 * source set to button; it does nothing while animating, while a promotion or overlay is up, or
 * while nextBlocked is set.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import app.analytics.AnalyticsHolder;
import com.vellaren.theblamegame.ui.activities.MainActivity;

public final class MainShowNextClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainShowNextClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.isAnimating && !activity.promotionShowing && !activity.overlayOpen && !activity.nextBlocked) {
            activity.showNextQuestion();
            Bundle bundle = new Bundle();
            bundle.putString("source", "button");
            AnalyticsHolder.firebaseAnalytics.logEvent("show_next_question", bundle);
        }
    }
}
