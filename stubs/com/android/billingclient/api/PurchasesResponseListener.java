// Stand-in for the Play Billing library's owned-purchases query listener type.
package com.android.billingclient.api;

import java.util.List;

import billing.BillingResponse;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResponse result, List<Purchase> purchases);
}
