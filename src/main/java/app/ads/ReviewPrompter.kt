/*
 * Holds shared, mutable state: the statement listener reads both fields and resets eventCount, and
 * loadReviewFlow fills reviewFlow asynchronously.
 */
package app.ads

import app.lambda.AppPreferences
import com.google.android.play.core.review.ReviewManagerFactory
import com.vellaren.theblamegame.App
import review.ReviewFlow

/**
 * Decides when a review may be asked for and keeps a review flow loaded for that moment.
 * eventCount counts the statements since something was last shown over the main screen.
 */
object ReviewPrompter {
    @JvmField
    var eventCount = 0
    @JvmField
    var reviewFlow: ReviewFlow? = null

    private val reviewManager by lazy { ReviewManagerFactory.create(App.appContext) }

    /**
     * A missing launch count reads as 0; with a limit of 5, the fifth recorded launch qualifies.
     */
    fun canRequestReview(): Boolean =
        AppPreferences.preferences.getInt("TimesLaunched", 0) >= RemoteConfig.timesLaunchedForReviewLimit

    fun loadReviewFlow() {
        val manager = reviewManager
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Only a successful request stores a flow; a failure keeps any earlier one.
                reviewFlow = ReviewFlow(manager, task.result)
            }
        }
    }
}
