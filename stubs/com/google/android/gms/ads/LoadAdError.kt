// Stand-in for the ads SDK's load error (com.google.android.gms.ads.LoadAdError).
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String) : AdError(code, message)
