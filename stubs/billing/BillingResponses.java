// Stand-in for the Play Billing library's fixed results, with the real API's response codes.
package billing;

public final class BillingResponses {
    private BillingResponses() {
    }

    public static final BillingResponse SERVICE_TIMEOUT = new BillingResponse(-3, "Timeout communicating with service.");
    public static final BillingResponse SUBSCRIPTIONS_NOT_SUPPORTED = new BillingResponse(-2, "Client does not support subscriptions.");
    public static final BillingResponse EXTRA_PARAMS_NOT_SUPPORTED = new BillingResponse(-2, "Client does not support extra params.");
    public static final BillingResponse MULTI_ITEM_NOT_SUPPORTED = new BillingResponse(-2, "Client does not support multi-item purchases.");
    public static final BillingResponse PRODUCT_DETAILS_NOT_SUPPORTED = new BillingResponse(-2, "Client does not support ProductDetails.");
    public static final BillingResponse ALTERNATIVE_BILLING_NOT_SUPPORTED = new BillingResponse(-2, "Play Store version installed does not support alternative billing.");
    public static final BillingResponse OFFER_ID_TOKEN_NOT_SUPPORTED = new BillingResponse(-2, "Current client doesn't support offer id token.");
    public static final BillingResponse ACKNOWLEDGE_NOT_SUPPORTED = new BillingResponse(-2, "Client does not support acknowledging purchases.");
    public static final BillingResponse SERVICE_DISCONNECTED = new BillingResponse(-1, "Service connection is disconnected.");
    public static final BillingResponse OK = new BillingResponse(0, "");
    public static final BillingResponse BILLING_UNAVAILABLE = new BillingResponse(3, "Billing service unavailable on device.");
    public static final BillingResponse CLIENT_CONNECTING = new BillingResponse(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResponse INVALID_PURCHASE_TOKEN = new BillingResponse(5, "Invalid purchase token.");
    public static final BillingResponse EMPTY_SKU_TYPE = new BillingResponse(5, "SKU type can't be empty.");
    public static final BillingResponse ERROR = new BillingResponse(6, "Internal error.");
}
