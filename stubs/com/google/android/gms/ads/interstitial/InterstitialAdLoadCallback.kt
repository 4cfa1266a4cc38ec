// Stand-in for the ads SDK's interstitial load callback (com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback).
package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.LoadAdError

/**
 * Every callback does nothing unless a subclass overrides it.
 */
abstract class InterstitialAdLoadCallback {
    open fun onAdFailedToLoad(error: LoadAdError) {}

    open fun onAdLoaded(ad: InterstitialAd) {}
}
