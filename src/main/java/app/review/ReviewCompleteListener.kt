/*
 * As an OnCompleteListener it runs on success and failure alike, so overlayOpen is reset however
 * the task ends.
 */
package app.review

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.vellaren.theblamegame.ui.activities.MainActivity

/**
 * The review overlay has closed, whatever the user did: taps reach the main screen again.
 */
class ReviewCompleteListener(private val activity: MainActivity) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        activity.overlayOpen = false
    }
}
