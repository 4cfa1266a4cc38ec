/*
 * Holds a set of counts, limits, a promotion list and an ads flag, starting from built-in defaults
 * and replacing them with Firebase Remote Config values. onDefaultsSet starts a fetch and
 * activate, and applyRemoteConfig then reads every key and writes every field. After that it sends
 * a local "config_updated" broadcast. Other objects read the @JvmField fields directly and can
 * listen for that broadcast to pick up the new values.
 */
package app.ads

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.helpers.DebugLog
import app.util2.Provider
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.vellaren.theblamegame.App

object RemoteConfig {
    /**
     * The three counts below are the only fields with a fallback: applyRemoteConfig writes their
     * built-in default back when the remote value is zero or negative.
     */
    @JvmField
    var timesLaunchedForReviewLimit = 3
    @JvmField
    var statementsForReviewLimit = 120
    @JvmField
    var basicStatementsCount = 100

    /**
     * Held as one comma-separated string; applyRemoteConfig stores the remote text unchanged, or
     * an empty string when neither cache has the key.
     */
    @JvmField
    var appsToPromote = "most_likely,never_have_i_ever,back_to_back,would_you_rather"
    @JvmField
    var appPromotionCooldown = 60
    @JvmField
    var appPromotionShowLimit = 70

    @JvmField
    var adsEnabled = false
    @JvmField
    var adsShowLimit = 15

    /**
     * Runs once the defaults are registered: fetches and activates, then applies the values
     * whether or not anything new was activated.
     */
    fun onDefaultsSet() {
        // addOnCompleteListener runs on failure as well as success, so a failed fetch still
        // applies whatever active or default values exist.
        Firebase.remoteConfig.fetchAndActivate().addOnCompleteListener {
            applyRemoteConfig()
        }
    }

    fun applyRemoteConfig() {
        val config = Firebase.remoteConfig
        // toInt keeps only the low 32 bits of the Long, so a remote number outside the Int range
        // arrives wrapped, not clamped.
        val remoteTimesLaunched = config.getLong("times_launched_for_review_limit").toInt()
        val remoteStatementsForReview = config.getLong("statements_for_review_limit").toInt()
        val remoteBasicStatementsCount = config.getLong("basic_statements_count").toInt()
        val handler = config.handler
        val activeAppsToPromote: String? =
            ConfigGetParameterHandler.getStringFromCache(handler.activeConfigsCache, "apps_to_promote")
        val remoteAppsToPromote: String = if (activeAppsToPromote != null) {
            // Listeners are called only when the active value is used; the default and missing
            // paths below do not call them.
            handler.callListeners(
                "apps_to_promote",
                ConfigGetParameterHandler.getConfigsFromCache(handler.activeConfigsCache)
            )
            activeAppsToPromote
        } else {
            // With no active value the default cache is tried; if that also lacks the key, a
            // missing-parameter message is logged and the empty string is used.
            ConfigGetParameterHandler.getStringFromCache(handler.defaultConfigsCache, "apps_to_promote") ?: run {
                ConfigGetParameterHandler.logParameterValueDoesNotExist("apps_to_promote", "String")
                ""
            }
        }
        val remoteAppPromotionCooldown = config.getLong("app_promotion_cooldown").toInt()
        val remoteAppPromotionShowLimit = config.getLong("app_promotion_show_limit").toInt()
        val activeAdsEnabled: String? =
            ConfigGetParameterHandler.getStringFromCache(handler.activeConfigsCache, "ads_enabled")
        // The active value wins; otherwise the default value is used, and anything unparsable counts as false.
        val remoteAdsEnabled: Boolean = when {
            activeAdsEnabled != null && ConfigGetParameterHandler.TRUE_REGEX.matcher(activeAdsEnabled).matches() -> {
                handler.callListeners(
                    "ads_enabled",
                    ConfigGetParameterHandler.getConfigsFromCache(handler.activeConfigsCache)
                )
                true
            }
            activeAdsEnabled != null && ConfigGetParameterHandler.FALSE_REGEX.matcher(activeAdsEnabled).matches() -> {
                handler.callListeners(
                    "ads_enabled",
                    ConfigGetParameterHandler.getConfigsFromCache(handler.activeConfigsCache)
                )
                false
            }
            else -> {
                // Reached when the active value is absent or matches neither regex, so an
                // unrecognised active word falls through to the default instead of becoming false
                // at once.
                val defaultAdsEnabled: String? =
                    ConfigGetParameterHandler.getStringFromCache(handler.defaultConfigsCache, "ads_enabled")
                if (defaultAdsEnabled != null) {
                    if (ConfigGetParameterHandler.TRUE_REGEX.matcher(defaultAdsEnabled).matches()) {
                        true
                    } else {
                        // A default that is present but matches neither pattern is logged like a
                        // missing one, then yields false.
                        if (!ConfigGetParameterHandler.FALSE_REGEX.matcher(defaultAdsEnabled).matches()) {
                            ConfigGetParameterHandler.logParameterValueDoesNotExist("ads_enabled", "Boolean")
                        }
                        false
                    }
                } else {
                    ConfigGetParameterHandler.logParameterValueDoesNotExist("ads_enabled", "Boolean")
                    false
                }
            }
        }
        val remoteAdsShowLimit = config.getLong("ads_show_limit").toInt()

        // Example: a remote value of 0 or -5 leaves this at 3, while 7 is taken as 7.
        timesLaunchedForReviewLimit =
                if (remoteTimesLaunched > 0) remoteTimesLaunched else 3
        statementsForReviewLimit =
                if (remoteStatementsForReview > 0) remoteStatementsForReview else 120
        basicStatementsCount =
                if (remoteBasicStatementsCount > 0) remoteBasicStatementsCount else 100
        appsToPromote = remoteAppsToPromote
        appPromotionCooldown = remoteAppPromotionCooldown
        appPromotionShowLimit = remoteAppPromotionShowLimit
        adsEnabled = remoteAdsEnabled
        adsShowLimit = remoteAdsShowLimit

        // Sent only after every field above is written, so a receiver such as StatementDeck's
        // configReceiver reads only new values.
        val intent = Intent("config_updated")
        LocalBroadcastManager.getInstance(App.appContext).sendBroadcast(intent)
    }

    /**
     * Supplies the fixed label "firebase config", which init passes to DebugLog alongside this
     * object.
     */
    object ConfigLabelProvider : Provider<String> {
        override fun get(): String {
            return "firebase config"
        }
    }

    init {
        DebugLog.log(this, ConfigLabelProvider)
    }
}
