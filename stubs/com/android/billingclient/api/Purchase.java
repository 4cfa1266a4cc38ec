// Stand-in for the Play Billing library's Purchase: a purchase record read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    /** The purchase's JSON (productId or productIds, purchaseState, acknowledged, purchaseToken). */
    public final JSONObject c;

    /**
     * The library's constructor also takes the purchase signature; this one takes the JSON alone.
     */
    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }
}
