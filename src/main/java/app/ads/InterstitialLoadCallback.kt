package app.ads

import androidx.activity.result.c_2

internal class InterstitialLoadCallback : c_2() {
    override fun d(error: x2.j_2) {
        InterstitialAdManager.interstitialAd = null
        // Clearing isLoading lets a later loadAd call retry.
        InterstitialAdManager.isLoading = false
    }

    override fun g(loadedAd: Any) {
        val ad = loadedAd as g3.a_2
        InterstitialAdManager.interstitialAd = ad
        // The attached listener reloads after dismissal or a failed show.
        ad.b(FullscreenAdListener())
        InterstitialAdManager.isLoading = false
    }
}
