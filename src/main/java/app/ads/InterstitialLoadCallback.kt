/*
 * Handles the result of an interstitial load. Success caches the ad and attaches a
 * FullscreenAdListener; failure leaves no ad cached. Both clear isLoading so loadAd can run again.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

internal class InterstitialLoadCallback : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        InterstitialAdManager.interstitialAd = null
        InterstitialAdManager.isLoading = false
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        InterstitialAdManager.interstitialAd = ad
        ad.setFullScreenContentCallback(FullscreenAdListener())
        InterstitialAdManager.isLoading = false
    }
}
