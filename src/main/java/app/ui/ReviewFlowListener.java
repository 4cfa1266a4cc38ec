/*
 * Receives the result of the in-app review request. On success it starts the review flow with the
 * returned ReviewInfo, and ReviewCompleteListener handles the end of that flow. If the activity is
 * no longer in the foreground, the ReviewInfo is dropped and no review is shown. On failure it
 * writes a debug log entry.
 */
package app.ui;

import com.google.android.play.core.review.ReviewInfo;
import com.vellaren.theblamegame.ui.activities.MainActivity;

import app.ads.DefaultLabelProvider;
import app.helpers.DebugLog;
import app.review.ReviewCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;

public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final MainActivity activity;

    public ReviewFlowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> reviewTask) {
        if (reviewTask.isSuccessful()) {
            // getResult is read only on the success branch, since calling it on a failed task
            // throws.
            ReviewInfo info = reviewTask.getResult();
            // Only launch the review flow while the activity is still in front
            if (activity.inForeground) {
                activity.reviewManager.launchReviewFlow(activity, info)
                        .addOnCompleteListener(new ReviewCompleteListener(activity));
            }
        } else {
            // Failed requests are only logged, under the label "default".
            DebugLog.log(activity, DefaultLabelProvider.INSTANCE);
        }
    }
}
