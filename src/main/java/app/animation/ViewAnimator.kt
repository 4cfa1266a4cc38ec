/*
 * Callers tune spring before start, and start hands that force to a SpringAnimation on
 * translationX. End listeners can be added before or after start and run when the spring settles.
 */
package app.animation

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

/**
 * Springs a view's horizontal offset back to 0, from wherever it was placed before start.
 */
class ViewAnimator(view: View) {
    class Spring {
        /**
         * The final position 0 is the view's resting place, so any earlier translationX is the
         * distance sprung back.
         */
        internal val force = SpringForce(0f)

        fun setDefaultStiffness() {
            force.stiffness = SpringForce.STIFFNESS_MEDIUM
        }

        fun setDampingRatio(ratio: Float) {
            force.dampingRatio = ratio
        }
    }

    @JvmField
    val spring = Spring()

    private val animation = SpringAnimation(view, DynamicAnimation.TRANSLATION_X)

    fun start() {
        animation.setSpring(spring.force).start()
    }

    fun addEndListener(listener: AnimationHelper.AnimationEndListener) {
        // Drops the details the spring reports on ending and only signals completion.
        animation.addEndListener { _, _, _, _ -> listener.onAnimationEnd() }
    }
}
