// Stand-in for the Play Billing library's purchase screen: there is no Play Store to show, so it closes at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library's activity instead launches the purchase screen and passes its result back;
        // this one returns no result at all.
        finish();
    }
}
