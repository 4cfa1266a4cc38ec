/*
 * Sets up app-wide state when the process starts: the static context and locale, a launch counter,
 * analytics, billing, remote config defaults and interstitial ads. The order matters because later
 * steps read what earlier ones assign. The preferences must exist before the counter and the
 * premium flag are read, and appContext must be set before the ads and installed-app checks.
 * Remote config defaults are taken from RemoteConfig's own values, and RemoteConfig is notified
 * once that task completes.
 */
package com.vellaren.theblamegame

import android.app.Application
import android.content.Context
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.ads.BillingManager
import app.ads.GameMode
import app.ads.InterstitialAdManager
import app.ads.RemoteConfig
import app.analytics.AnalyticsHolder
import app.lambda.AppPreferences
import app.util.InstalledAppChecker

import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

import java.util.Locale

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        // Assigned first because the ads setup and the installed-app checks below read it.
        appContext = this
        locale = Locale.getDefault()

        // Times launched counter
        AppPreferences.preferences = getSharedPreferences("com.vellaren.theblamegame", Context.MODE_PRIVATE)
        // A missing key reads as 0, so the first launch stores 1, and a stored 4 becomes 5.
        val timesLaunched = AppPreferences.preferences.getInt("TimesLaunched", 0) + 1
        with (AppPreferences.preferences.edit()) {
            putInt("TimesLaunched", timesLaunched)
            // apply updates memory at once and writes to disk in the background.
            apply()
        }

        // Must be set before setAnalyticsUserProperties below, which uses it.
        AnalyticsHolder.firebaseAnalytics = Firebase.analytics

        // Initialize Billing Client
        BillingManager.billingClient = BillingClient.newBuilder(this)
            .setListener(BillingManager.purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        // Runs only after billingClient has been built and assigned above.
        BillingManager.startConnection()

        // Register the remote config defaults
        Firebase.remoteConfig.setDefaultsAsync(
            mapOf(
                "basic_statements_count" to RemoteConfig.basicStatementsCount,
                "statements_for_review_limit" to RemoteConfig.statementsForReviewLimit,
                "times_launched_for_review_limit" to RemoteConfig.timesLaunchedForReviewLimit,
                "apps_to_promote" to RemoteConfig.appsToPromote,
                "app_promotion_cooldown" to RemoteConfig.appPromotionCooldown,
                "app_promotion_show_limit" to RemoteConfig.appPromotionShowLimit,
                "ads_enabled" to RemoteConfig.adsEnabled,
                "ads_show_limit" to RemoteConfig.adsShowLimit
            )
        ).addOnCompleteListener { RemoteConfig.onDefaultsSet() }

        // Start loading ads
        MobileAds.initialize(appContext)
        // Broadcasts with action config_updated reach the ad manager's reload receiver.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(InterstitialAdManager.reloadReceiver, IntentFilter("config_updated"))
        InterstitialAdManager.loadAd()

        setAnalyticsUserProperties()
        AnalyticsHolder.initialize()
    }

    /**
     * Stores whether each companion game is installed as the strings "true" or "false", and also
     * records premium status.
     */
    private fun setAnalyticsUserProperties() {
        AnalyticsHolder.firebaseAnalytics.setUserProperty("has_ive_never", InstalledAppChecker.isInstalled(GameMode.NeverHaveIEver, appContext).toString())
        AnalyticsHolder.firebaseAnalytics.setUserProperty("has_back_to_back", InstalledAppChecker.isInstalled(GameMode.BackToBack, appContext).toString())
        AnalyticsHolder.firebaseAnalytics.setUserProperty("has_would_you_rather", InstalledAppChecker.isInstalled(GameMode.WouldYouRather, appContext).toString())
        // The premium flag counts as false when the preference is absent.
        AnalyticsHolder.setHasPremium(AppPreferences.preferences.getBoolean("Chief1337NoScope", false))
    }

    companion object {
        /**
         * Set in onCreate, and reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
        lateinit var locale: Locale
    }
}
