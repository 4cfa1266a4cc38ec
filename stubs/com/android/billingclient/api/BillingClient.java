// Stand-in for the Play Billing library's client entry point: builds the BillingClientImpl, which never reaches a Play Store here.
package com.android.billingclient.api;

import android.content.Context;

public abstract class BillingClient {

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchases = true;
            return this;
        }

        public BillingClientImpl build() {
            // No checks here: the library's build() throws IllegalArgumentException when no
            // listener was set or enablePendingPurchases() was not called.
            return new BillingClientImpl(context, listener, pendingPurchases);
        }
    }
}
