// Stand-in for the Play Billing library's BillingResult: a response code and its debug message.
package com.android.billingclient.api;

/**
 * The library's BillingResult gives its code and message through getResponseCode and
 * getDebugMessage, while this stub has only public fields.
 */
public class BillingResult {
    public int code;
    public String message = "";

    public BillingResult() {
    }

    public BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
