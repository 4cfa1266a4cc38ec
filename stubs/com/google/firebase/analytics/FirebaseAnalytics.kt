// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics); with no analytics server every call goes to the log.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

/**
 * This stub is built with a plain constructor, while Firebase Analytics hands out its instance
 * only through getInstance.
 */
class FirebaseAnalytics {
    fun logEvent(name: String, params: Bundle?) {
        Log.i(TAG, "event $name ${describe(params)}")
    }

    fun setUserProperty(name: String, value: String?) {
        Log.i(TAG, "user property $name = $value")
    }

    @Suppress("DEPRECATION")
    private fun describe(params: Bundle?): String =
        params?.keySet()?.sorted()?.joinToString(", ", "{", "}") { "$it=${params.get(it)}" } ?: "{}"

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
    }

    object Event {
        const val SCREEN_VIEW = "screen_view"
    }

    private companion object {
        const val TAG = "FirebaseAnalytics"
    }
}
