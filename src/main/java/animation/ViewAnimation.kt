/*
 * Callers add alpha fractions from 0 to 1 to properties, then call start. Each start builds a new
 * 250 ms animator that runs from the present alpha through every stored value, and the values stay
 * until clear is called.
 */
package animation

import android.animation.ValueAnimator
import android.view.View

/**
 * Animates the alpha of a view's background, not of its content, from where it is through the
 * values set in properties, in the order they were set.
 */
class ViewAnimation(private val view: View) {
    class Properties {
        internal val values = ArrayList<Float>()

        fun clear() = values.clear()

        fun setValue(alpha: Float) {
            values.add(alpha)
        }
    }

    @JvmField
    val properties = Properties()

    fun start() {
        val background = view.background?.mutate() ?: return
        // Drawable alpha runs from 0 to 255, so 255 becomes 1.0 here and is scaled back again in
        // the listener.
        val animator = ValueAnimator.ofFloat(background.alpha / 255f, *properties.values.toFloatArray())
        animator.addUpdateListener { background.alpha = ((it.animatedValue as Float) * 255).toInt() }
        animator.setDuration(250L).start()
    }
}
