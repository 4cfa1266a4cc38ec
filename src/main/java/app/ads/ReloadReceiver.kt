/*
 * Every broadcast it receives calls loadAd, which returns early when no load is needed.
 */
package app.ads

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class ReloadReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        InterstitialAdManager.loadAd()
    }
}
