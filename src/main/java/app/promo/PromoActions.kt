/*
 * Holds the callback type that the promo listeners fire after sending the user away, and the store
 * launcher they share.
 */
package app.promo

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Told when a more-apps button has sent the user to another app or to the store.
 */
fun interface PromoActions {
    fun onButtonPressed()
}

/**
 * Opens a store path such as "details?id=<package>" in the store app, or on the web when no store
 * app answers.
 */
internal fun openStorePage(context: Context, path: String) {
    try {
        // Only ActivityNotFoundException switches to the web address; a failure of the second
        // start reaches the caller.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://$path")))
    } catch (e: ActivityNotFoundException) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/$path")))
    }
}
