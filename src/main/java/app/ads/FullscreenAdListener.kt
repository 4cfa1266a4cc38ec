package app.ads

import android.os.Bundle
import androidx.activity.result.c_2
import app.analytics.AnalyticsHolder
import app.helpers.ReviewUtils

class FullscreenAdListener : c_2() {
    override fun b() {
        ReviewUtils.log(InterstitialAdManager, ClickLogAction)
        AnalyticsHolder.firebaseAnalytics.logEvent("fullscreen_ad_click", null)
    }

    /**
     * Clears the held ad and counter before loadAd, which does nothing while interstitialAd is
     * non-null.
     */
    override fun c() {
        ReviewUtils.log(InterstitialAdManager, DismissLogAction)
        AnalyticsHolder.firebaseAnalytics.logEvent("fullscreen_ad_dismiss", null)
        ReviewUtils.log(InterstitialAdManager, ResetAdAction)
        InterstitialAdManager.shownCount = 0
        InterstitialAdManager.interstitialAd = null
        InterstitialAdManager.loadAd()
    }

    /**
     * Dropping the failed ad lets the following loadAd pass its null check.
     */
    override fun e(error: x2.a_2) {
        AnalyticsHolder.firebaseAnalytics.logEvent("fullscreen_ad_failed", null)
        InterstitialAdManager.interstitialAd = null
        InterstitialAdManager.loadAd()
    }

    override fun f() {
        ReviewUtils.log(InterstitialAdManager, ImpressionLogAction)
    }

    override fun h() {
        ReviewUtils.log(InterstitialAdManager, ShowLogAction)

        val bundle = Bundle()
        // Sends shownCount under the "statements" key with the show event.
        bundle.putInt("statements", InterstitialAdManager.shownCount)
        AnalyticsHolder.firebaseAnalytics.logEvent("fullscreen_ad_show", bundle)
    }
}
