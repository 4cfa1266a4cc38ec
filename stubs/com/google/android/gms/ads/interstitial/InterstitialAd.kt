// Stand-in for the ads SDK's interstitial ad (com.google.android.gms.ads.interstitial.InterstitialAd); with no ad network the ad is blank.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAd private constructor() {
    private var callback: FullScreenContentCallback? = null
    private var shown = false

    /**
     * Attaches the callback that show reports to.
     */
    fun setFullScreenContentCallback(callback: FullScreenContentCallback) {
        this.callback = callback
    }

    /**
     * Shows the blank ad: reports shown, impression and dismissal to the attached callback, in that
     * order. An ad shows once; a second call reports a show failure instead.
     */
    fun show(activity: Activity) {
        val listener = callback
        if (shown) {
            listener?.onAdFailedToShowFullScreenContent(AdError(0, "The ad has already been shown."))
            return
        }
        shown = true
        // These run before show returns and the activity is never used; the library reports
        // dismissal only when the user closes the ad.
        listener?.onAdShowedFullScreenContent()
        listener?.onAdImpression()
        listener?.onAdDismissedFullScreenContent()
    }

    companion object {
        /**
         * Loads a blank ad and hands it to loadCallback.onAdLoaded, posted to the main looper.
         */
        @JvmStatic
        fun load(context: Context, unitId: String, request: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            // Never calls onAdFailedToLoad, unlike the library.
            Handler(Looper.getMainLooper()).post { loadCallback.onAdLoaded(InterstitialAd()) }
        }
    }
}
