/*
 * Adds a bounce to a button's touch: it shrinks to 95% on press, overshoots to 105% then settles
 * to full size on release, and snaps back on cancel, all on top of the normal touch handling.
 */
package com.vellaren.theblamegame.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatButton

open class BouncyButton(context: Context, attrs: AttributeSet) : AppCompatButton(context, attrs) {
    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The superclass runs first so clicks and pressed state behave as usual; its result is
        // returned unchanged.
        val result = super.onTouchEvent(event)

        if (isClickable) {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    animate().scaleX(0.95f).scaleY(0.95f).setDuration(100)
                }

                MotionEvent.ACTION_UP -> {
                    animate().scaleX(1.05f).scaleY(1.05f).setDuration(100).withEndAction {
                        animate().scaleX(1.0f).scaleY(1.0f).setDuration(100)
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    animate().scaleX(1.0f).scaleY(1.0f).setDuration(100)
                }
            }
        }

        return result
    }
}
