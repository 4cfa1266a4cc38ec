// Stand-in for the ads SDK's ad request (com.google.android.gms.ads.AdRequest) and its builder.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
