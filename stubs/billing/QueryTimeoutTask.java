// Stand-in for the Play Billing library's product details fallback: answers SERVICE_TIMEOUT, no details, when no answer came.
package billing;

import com.android.billingclient.api.SkuDetailsResponseListener;

public class QueryTimeoutTask implements Runnable {
    private final SkuDetailsResponseListener listener;
    /** Which fallback this is; the callers use 0, a timeout. */
    private final int kind;

    public QueryTimeoutTask(SkuDetailsResponseListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(BillingResponses.SERVICE_TIMEOUT, null);
    }
}
