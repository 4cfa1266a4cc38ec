/*
 * Holds the one cached interstitial ad and a loading flag, and starts a load when ads are enabled.
 * The InterstitialLoadCallback passed to the load stores the ad and clears the flag.
 * FullscreenAdListener and ReloadReceiver call loadAd again to request the next ad.
 */
package app.ads

import app.lambda.AppPreferences
import com.vellaren.theblamegame.App
import app.helpers.DebugLog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

object InterstitialAdManager {
    object LoadAdAction : () -> String {
        override fun invoke(): String = "Loading interstitial ad"
    }

    var interstitialAd: InterstitialAd? = null
        /**
         * Only code in this module can replace or clear the cached ad.
         */
        internal set

    internal val reloadReceiver = ReloadReceiver()

    internal fun isAdEnabled(): Boolean {
        val preferences = AppPreferences.preferences
        // Ads stay off when this preference flag is set
        val hasPremium = preferences.getBoolean("Chief1337NoScope", false)
        // The stored flag overrides remote config; only when it is unset does
        // RemoteConfig.adsEnabled decide.
        return if (hasPremium) false else RemoteConfig.adsEnabled
    }

    internal var shownCount = 0

    internal var isLoading = false

    internal fun loadAd() {
        // Skips the request if ads are off, an ad is already cached or a load is pending, so at
        // most one load is in flight.
        if (isAdEnabled() && interstitialAd == null && !isLoading) {
            DebugLog.log(this, LoadAdAction)

            isLoading = true

            val context = App.appContext

            InterstitialAd.load(
                context,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                AdRequest.Builder().build(),
                InterstitialLoadCallback()
            )
        }
    }
}
