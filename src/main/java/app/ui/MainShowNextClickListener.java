package app.ui;

import android.os.Bundle;
import android.view.View;

import app.analytics.AnalyticsHolder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vellaren.theblamegame.ui.activities.MainActivity;

public final class MainShowNextClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainShowNextClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        MainActivity.Companion companion = MainActivity.Companion;
        // Also blocked while nextBlocked is set. The analytics event is logged only when the
        // question is actually shown, with source "button".
        if (!mainActivity.isAnimating && !mainActivity.promotionShowing && !mainActivity.overlayOpen && !mainActivity.nextBlocked) {
            mainActivity.showNextQuestion();
            Bundle bundle = new Bundle();
            bundle.putString("source", "button");
            FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.firebaseAnalytics;
            firebaseAnalytics.logEvent("show_next_question", bundle);
        }
    }
}
