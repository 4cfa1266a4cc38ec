/*
 * Holds a ReviewManager and one loaded ReviewInfo. launch empties ReviewPrompter.reviewFlow,
 * stores the request time and sets MainActivity.overlayOpen before showing the review. stamp's
 * time is what MainActivity.prepareReview reads to tell a first request from later ones.
 */
package review

import androidx.core.content.edit
import app.ads.ReviewPrompter
import app.lambda.AppPreferences
import app.review.ReviewCompleteListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.vellaren.theblamegame.ui.activities.MainActivity

/**
 * A loaded review request; its ReviewInfo serves one launch.
 */
class ReviewFlow(private val manager: ReviewManager, private val info: ReviewInfo) {
    fun launch(activity: MainActivity) {
        // With the slot empty, prepareReview loads a fresh flow next time instead of reusing this
        // info.
        ReviewPrompter.reviewFlow = null
        stamp()
        activity.overlayOpen = true
        manager.launchReviewFlow(activity, info).addOnCompleteListener(ReviewCompleteListener(activity))
    }

    companion object {
        /**
         * Stores when a review was last requested.
         */
        @JvmStatic
        fun stamp() {
            AppPreferences.preferences.edit { putLong("LastTimeRequestedReview", System.currentTimeMillis()) }
        }
    }
}
