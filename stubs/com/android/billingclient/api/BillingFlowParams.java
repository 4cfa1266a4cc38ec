// Stand-in for the Play Billing library's purchase flow parameters, filled in by BillingManager.
package com.android.billingclient.api;

import java.util.ArrayList;

import billingsupport.ArrayFixedList;

public class BillingFlowParams {
    /** The product names a package (not an old-style flow). */
    public boolean a;
    /** Obfuscated account id. */
    public String b;
    /** Old purchase token to replace. */
    public String c;
    /** Obfuscated profile id. */
    public String d;
    /** Proration mode. */
    public int e;
    /** Per-product parameters (ProductDetailsParams). */
    public ArrayFixedList<?> f;
    /** The products to buy. */
    public ArrayList<SkuDetails> g;
    /** Offer personalised. */
    public boolean h;

    /** Per-product flow parameters: the project only casts to it. */
    public static class ProductDetailsParams {
    }
}
