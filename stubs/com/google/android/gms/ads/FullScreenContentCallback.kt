// Stand-in for the ads SDK's full-screen content callback (com.google.android.gms.ads.FullScreenContentCallback).
package com.google.android.gms.ads

/**
 * Every callback does nothing unless a subclass overrides it.
 */
abstract class FullScreenContentCallback {
    open fun onAdClicked() {}

    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(error: AdError) {}

    open fun onAdImpression() {}

    open fun onAdShowedFullScreenContent() {}
}
