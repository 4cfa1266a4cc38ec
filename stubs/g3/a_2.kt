// Stand-in for the ads SDK's interstitial ad (g3.a_2); with no ad network the ad is blank.
package g3

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.activity.result.c_2

class a_2 private constructor() {
    private var callback: c_2? = null
    private var shown = false

    /**
     * Attaches the callback that show reports to.
     */
    fun b(callback: c_2) {
        this.callback = callback
    }

    /**
     * Shows the blank ad: reports shown, impression and dismissal to the attached callback, in that
     * order. An ad shows once; a second call reports a show failure instead.
     */
    fun c(activity: Activity) {
        val listener = callback
        if (shown) {
            listener?.e(x2.a_2(0, "The ad has already been shown."))
            return
        }
        shown = true
        listener?.h()
        listener?.f()
        listener?.c()
    }

    companion object {
        /**
         * Loads a blank ad and hands it to loadCallback.g, posted to the main looper.
         */
        @JvmStatic
        fun a(context: Context, unitId: String, request: x2.e_2, loadCallback: c_2) {
            Handler(Looper.getMainLooper()).post { loadCallback.g(a_2()) }
        }
    }
}
