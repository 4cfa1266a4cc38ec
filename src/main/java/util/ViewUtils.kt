package util

import android.view.View

object ViewUtils {
    fun toList(vararg views: View): List<View> = views.toList()
}
