// Stand-in for the Play Billing library's purchase flow parameters, filled in by BillingManager.
package com.android.billingclient.api;

import java.util.ArrayList;

import billingsupport.ArrayFixedList;

public class d_2 {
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
    /** Per-product parameters (c_2). */
    public ArrayFixedList<?> f;
    /** The products to buy. */
    public ArrayList<SkuDetails> g;
    /** Offer personalised. */
    public boolean h;
}
