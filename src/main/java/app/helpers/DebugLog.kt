/*
 * Both overloads end in the lambda version, so a Provider is read only when logging is on.
 */
package app.helpers

import android.util.Log
import app.util2.Provider

/**
 * Lazy debug logger: a message is built only when debug logging is on, and is tagged with the
 * simple name of the object it concerns.
 */
object DebugLog {
    private const val TAG = "TheBlameGame"

    @JvmStatic
    fun log(tag: Any, message: () -> String) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            // All lines share one log tag, with the tag object's class name as a prefix.
            Log.d(TAG, tag.javaClass.simpleName + ": " + message())
        }
    }

    @JvmStatic
    fun log(tag: Any, message: Provider<String>) = log(tag) { message.get() }
}
