// Stand-in for the Play Billing library's acknowledge listener type.
package com.android.billingclient.api;

import billing.BillingResponse;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledged(BillingResponse result);
}
