// Stand-in for the Play Billing library's per-product flow parameters: the project only casts to it.
package com.android.billingclient.api;

public class c_2 {
}
