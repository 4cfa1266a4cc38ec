// Stand-in for the Play Billing library's acknowledge fallback: answers SERVICE_TIMEOUT when no answer came.
package billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;

public class ListenerTimeoutTask implements Runnable {
    private final AcknowledgePurchaseResponseListener listener;
    /** Which fallback this is; the callers use 0, a timeout. */
    private final int kind;

    public ListenerTimeoutTask(AcknowledgePurchaseResponseListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onAcknowledgePurchaseResponse(BillingResponses.SERVICE_TIMEOUT);
    }
}
