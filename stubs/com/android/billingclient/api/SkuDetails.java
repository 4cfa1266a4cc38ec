// Stand-in for the Play Billing library's SkuDetails: a product's details read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    /** The product's JSON (productId, type, price, packageName, ...). */
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.b = new JSONObject(json);
    }

    /** The product type ("inapp", "subs"). */
    public String getType() {
        return b.optString("type");
    }

    /** The product's package name, empty when there is none. */
    public String b() {
        return b.optString("packageName");
    }

    /** The formatted price. */
    public String getPrice() {
        return b.optString("price");
    }
}
