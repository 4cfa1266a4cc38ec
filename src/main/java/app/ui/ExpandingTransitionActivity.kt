/*
 * Subclasses must fill views and assign backgroundView and animationText before prepareEntry,
 * because both are lateinit. Both directions set isAnimating, and close, which Back also calls,
 * does nothing while it is set. Back during the entry is therefore ignored, and the exit starts
 * only once.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

/**
 * A screen that grows out of the main screen's button: backgroundView expands from the
 * start_width x start_height the main screen sends, animationText fades, then the views spring
 * in from the side that slideDirection names (1 left, 2 right). Leaving runs it backwards.
 */
open class ExpandingTransitionActivity : LocalizedActivity() {
    @JvmField
    val views = ArrayList<View>()
    lateinit var backgroundView: View
    lateinit var animationText: TextView
    @JvmField
    var slideDirection = 1
    @JvmField
    var isAnimating = false

    /**
     * Width times -1 for 1, so views start to the left; any other value, not only 2, places them
     * to the right.
     */
    private val offScreen: Float
        get() = resources.displayMetrics.widthPixels.toFloat() * if (slideDirection == 1) -1 else 1

    fun prepareEntry() {
        isAnimating = true
        for (view in views) {
            view.translationX = offScreen
        }
        // Posted so the view has been measured; before layout, width is 0 and scaleFor would
        // return 1.
        backgroundView.post {
            // For example, a 200 px start width on a 1000 px wide background gives a starting
            // scale of 0.2.
            backgroundView.scaleX = scaleFor(intent.getIntExtra("start_width", 0), backgroundView.width)
            backgroundView.scaleY = scaleFor(intent.getIntExtra("start_height", 0), backgroundView.height)
            backgroundView.animate().scaleX(1f).scaleY(1f).setDuration(TRANSITION_MS)
                .withEndAction(ScaleViewsRunnable(this))
            animationText.animate().alpha(0f).setDuration(TRANSITION_MS)
            Handler(Looper.getMainLooper()).postDelayed(FlagResetRunnable(this), TRANSITION_MS * 3)
        }
    }

    fun isTransitioning(): Boolean = isAnimating

    fun startExitAnimation() {
        isAnimating = true
        for (view in views) {
            view.animate().translationX(offScreen).setDuration(TRANSITION_MS)
        }
        animationText.animate().alpha(1f).setDuration(TRANSITION_MS)
        // The background shrinks only after the views have slid out, back to the same start sizes
        // taken from the intent.
        backgroundView.animate().setStartDelay(TRANSITION_MS)
            .scaleX(scaleFor(intent.getIntExtra("start_width", 0), backgroundView.width))
            .scaleY(scaleFor(intent.getIntExtra("start_height", 0), backgroundView.height))
            .setDuration(TRANSITION_MS).withEndAction {
                finish()
                // Zero animations keep a system transition from playing over the custom one.
                overridePendingTransition(0, 0)
            }
    }

    fun close() {
        if (!isTransitioning()) {
            startExitAnimation()
        }
    }

    override fun onBackPressed() {
        close()
    }

    private fun scaleFor(start: Int, full: Int): Float = if (full > 0) start.toFloat() / full else 1f

    companion object {
        private const val TRANSITION_MS = 250L
    }
}
