// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig); there is no config server, so nothing is fetched.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler

class FirebaseRemoteConfig {
    /**
     * Holds the active and default values; active values stay empty unless a test sets them.
     */
    val handler = ConfigGetParameterHandler()

    /**
     * Replaces the defaults, each value stored as its string form.
     */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        handler.defaultConfigsCache.clear()
        for ((key, value) in defaults) {
            handler.defaultConfigsCache[key] = value.toString()
        }
        // Completes at once with the defaults kept only in memory; the library's task completes
        // after they are stored on the device.
        return Tasks.forResult(null)
    }

    /**
     * Nothing to fetch: completes with false and leaves the active values as they are.
     */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    /**
     * The active value if it reads as a Long, else the default, else 0.
     */
    fun getLong(key: String): Long {
        val active = ConfigGetParameterHandler.getStringFromCache(handler.activeConfigsCache, key)?.toLongOrNull()
        if (active != null) {
            handler.callListeners(key, ConfigGetParameterHandler.getConfigsFromCache(handler.activeConfigsCache))
            return active
        }
        val defaultValue = ConfigGetParameterHandler.getStringFromCache(handler.defaultConfigsCache, key)?.toLongOrNull()
        if (defaultValue != null) {
            return defaultValue
        }
        ConfigGetParameterHandler.logParameterValueDoesNotExist(key, "Long")
        return 0L
    }
}
