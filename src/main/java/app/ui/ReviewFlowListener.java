package app.ui;

import com.google.android.play.core.review.ReviewInfo;
import com.vellaren.theblamegame.ui.activities.MainActivity;

import app.helpers.ReviewUtils;
import app.review.ReviewCompleteListener;
import app.tasks.ReviewTask;
import app.tasks.ReviewTaskListener;

public final class ReviewFlowListener implements ReviewTaskListener {
    public final MainActivity activity;

    public ReviewFlowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(ReviewTask reviewTask) {
        // A successful result is dropped when the activity is not in the foreground; only failures
        // reach the fallback.
        if (reviewTask.isSuccessful()) {
            ReviewInfo info = (ReviewInfo) reviewTask.getResult();
            // Only launch the review flow while the activity is still in front
            if (activity.inForeground) {
                activity.reviewManager.launchReviewFlow(activity, info)
                        .addOnCompleteListener(new ReviewCompleteListener(activity));
            }
        } else {
            // Failed requests fall back to ReviewUtils with the default strings.
            ReviewUtils.run(activity, DefaultStringProvider.INSTANCE);
        }
    }
}
