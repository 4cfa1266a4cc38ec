// Stand-in for Firebase Remote Config's value getter (active and default caches, listeners, boolean patterns).
package com.google.firebase.remoteconfig.internal

import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

class ConfigGetParameterHandler {
    /** Activated values by key; with no config server only a test puts values here. */
    val activeConfigsCache: MutableMap<String, String> = ConcurrentHashMap()

    /** Default values by key, as set through setDefaultsAsync. */
    val defaultConfigsCache: MutableMap<String, String> = ConcurrentHashMap()

    /** Told the key and all active values whenever an active value is read. */
    val listeners: MutableList<(String, Map<String, String>) -> Unit> = CopyOnWriteArrayList()

    fun callListeners(key: String, configs: Map<String, String>) {
        for (listener in listeners) {
            // Runs each listener on the calling thread before the read returns; the library hands
            // each one to an executor instead.
            listener(key, configs)
        }
    }

    companion object {
        @JvmField
        val TRUE_REGEX: Pattern = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE)

        @JvmField
        val FALSE_REGEX: Pattern = Pattern.compile("^(0|false|f|no|n|off)$", Pattern.CASE_INSENSITIVE)

        @JvmStatic
        fun getStringFromCache(cache: Map<String, String>, key: String): String? = cache[key]

        /** A snapshot of the cache, unaffected by later changes. */
        @JvmStatic
        fun getConfigsFromCache(cache: Map<String, String>): Map<String, String> = HashMap(cache)

        @JvmStatic
        fun logParameterValueDoesNotExist(key: String, valueType: String) {
            Log.w("FirebaseRemoteConfig", "No value of type '$valueType' exists for parameter key '$key'.")
        }
    }
}
