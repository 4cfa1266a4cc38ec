/*
 * Wraps reads of preferences, which must be assigned before the first read. A missing language
 * value and the Default marker both mean no override, and an unstored purchase flag reads false.
 */
package app.lambda

import android.content.SharedPreferences

/**
 * The app's stored settings, opened in App.onCreate.
 */
object AppPreferences {
    lateinit var preferences: SharedPreferences

    /**
     * The premium half of the deck needs the recorded purchase.
     */
    fun isSecondHalfEnabled(): Boolean = preferences.getBoolean("Chief1337NoScope", false)

    /**
     * The chosen language code, or null while the device language is used.
     */
    fun localeOverride(): String? =
        preferences.getString("PreferredLocale", "Default")?.takeIf { it != "Default" }
}
