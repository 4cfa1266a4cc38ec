/*
 * Groups the end-of-animation callback; because it is a fun interface, a lambda can serve as one.
 */
package app.animation

object AnimationHelper {
    /**
     * Called once when an animation has finished.
     */
    fun interface AnimationEndListener {
        fun onAnimationEnd()
    }
}
