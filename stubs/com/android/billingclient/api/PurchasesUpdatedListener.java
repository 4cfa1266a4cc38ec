// Stand-in for the Play Billing library's purchases-updated listener type.
package com.android.billingclient.api;

import java.util.List;

import billing.BillingResponse;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResponse result, List<Purchase> purchases);
}
