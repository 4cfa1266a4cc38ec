// Stand-in for the ads SDK entry point (com.google.android.gms.ads.MobileAds); there is no ad network here.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log

object MobileAds {
    /**
     * Nothing to start without an ad network: the call is only written to the log.
     */
    @JvmStatic
    fun initialize(context: Context) {
        Log.i("MobileAds", "Ads initialized for ${context.packageName}")
    }
}
