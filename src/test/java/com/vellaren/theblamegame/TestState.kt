/*
 * Shared helpers that return the app's process-wide singletons to a fresh-start state and run the
 * main looper. Every test class calls resetAppState before each test and idle after acting.
 */
package com.vellaren.theblamegame

import android.os.Looper
import app.ads.BillingManager
import app.ads.InterstitialAdManager
import app.ads.RemoteConfig
import app.ads.ReviewPrompter
import app.statements.StatementDeck
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The values a fresh start registers as remote defaults; resetAppState installs them again.
 */
private val builtInDefaults = mapOf(
    "basic_statements_count" to 100, "statements_for_review_limit" to 120, "times_launched_for_review_limit" to 3,
    "apps_to_promote" to "most_likely,never_have_i_ever,back_to_back,would_you_rather",
    "app_promotion_cooldown" to 60, "app_promotion_show_limit" to 70, "ads_enabled" to false, "ads_show_limit" to 15
)

/**
 * Robolectric keeps the app's singletons between tests of one run while each test gets a new App
 * and new preferences: this puts them back to a fresh start's state.
 */
fun resetAppState() {
    // Runs anything the previous test left on the looper before any state is touched.
    idle()
    // App.onCreate registered the previous test's values as defaults: put the built-in ones back.
    Firebase.remoteConfig.handler.activeConfigsCache.clear()
    Firebase.remoteConfig.setDefaultsAsync(builtInDefaults)
    RemoteConfig.applyRemoteConfig()
    // basicCount follows the config just applied, which gives 100 here.
    StatementDeck.basicCount = RemoteConfig.basicStatementsCount
    StatementDeck.statementsSetting = 3
    StatementDeck.loadStatements()
    StatementDeck.lastStatement = null
    StatementDeck.shownCount = 0
    BillingManager.pendingSkuDetails = null
    InterstitialAdManager.interstitialAd = null
    InterstitialAdManager.isLoading = false
    InterstitialAdManager.shownCount = 0
    ReviewPrompter.eventCount = 0
    ReviewPrompter.reviewFlow = null
    // Runs the broadcast and reload that applyRemoteConfig queued, so each test starts settled.
    idle()
}

/**
 * Runs the main looper, and the animations and delays on it, for the given time.
 */
fun idle(seconds: Long = 2) {
    // idleFor moves the looper clock forward and runs each task as it comes due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}
