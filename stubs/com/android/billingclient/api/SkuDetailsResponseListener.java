// Stand-in for the Play Billing library's product-details query listener type.
package com.android.billingclient.api;

import java.util.List;

import billing.BillingResponse;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResult(BillingResponse result, List<SkuDetails> skuDetailsList);
}
