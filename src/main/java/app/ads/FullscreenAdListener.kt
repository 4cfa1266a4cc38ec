/*
 * Reacts to full-screen interstitial events by writing debug log messages and Firebase Analytics
 * events. Dismissal and a failure to show both clear the cached ad in InterstitialAdManager and
 * call loadAd, so the next ad begins loading at once.
 */
package app.ads

import android.os.Bundle
import app.analytics.AnalyticsHolder
import app.helpers.DebugLog
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class FullscreenAdListener : FullScreenContentCallback() {
    override fun onAdClicked() {
        DebugLog.log(InterstitialAdManager, ClickLogAction)
        AnalyticsHolder.firebaseAnalytics.logEvent("fullscreen_ad_click", null)
    }

    override fun onAdDismissedFullScreenContent() {
        DebugLog.log(InterstitialAdManager, DismissLogAction)
        AnalyticsHolder.firebaseAnalytics.logEvent("fullscreen_ad_dismiss", null)
        DebugLog.log(InterstitialAdManager, ResetAdAction)
        // Dismissal resets the counter that the next show event reports.
        InterstitialAdManager.shownCount = 0
        // The ad must be cleared before loadAd, which does nothing while an ad is still cached.
        InterstitialAdManager.interstitialAd = null
        InterstitialAdManager.loadAd()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        AnalyticsHolder.firebaseAnalytics.logEvent("fullscreen_ad_failed", null)
        InterstitialAdManager.interstitialAd = null
        InterstitialAdManager.loadAd()
    }

    override fun onAdImpression() {
        DebugLog.log(InterstitialAdManager, ImpressionLogAction)
    }

    override fun onAdShowedFullScreenContent() {
        DebugLog.log(InterstitialAdManager, ShowLogAction)

        val bundle = Bundle()
        // The show event carries the current shownCount under the key "statements".
        bundle.putInt("statements", InterstitialAdManager.shownCount)
        AnalyticsHolder.firebaseAnalytics.logEvent("fullscreen_ad_show", bundle)
    }
}
