/*
 * All methods except log touch firebaseAnalytics, so calling them before it is assigned throws.
 */
package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Holds the app's analytics instance, set once in App.onCreate. log keeps a bundle until send
 * logs it as the language event.
 */
object AnalyticsHolder {
    lateinit var firebaseAnalytics: FirebaseAnalytics

    private var pending: Bundle? = null

    fun initialize() {
        firebaseAnalytics.logEvent("app_start", null)
    }

    /**
     * The stored premium flag is reported as the has_premium user property.
     */
    fun setHasPremium(hasPremium: Boolean) {
        firebaseAnalytics.setUserProperty("has_premium", hasPremium.toString())
    }

    fun log(params: Bundle) {
        // A second log before send replaces the first bundle, so only the newest one is sent.
        pending = params
    }

    fun send() {
        pending?.let { firebaseAnalytics.logEvent("settings_set_language", it) }
        // Cleared after sending, so a later send with no new log sends nothing.
        pending = null
    }
}
