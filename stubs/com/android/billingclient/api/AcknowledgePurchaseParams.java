// Stand-in for the Play Billing library's acknowledge parameters.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    public String purchaseToken;
}
