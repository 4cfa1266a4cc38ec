// Stand-in for the Play Billing library's acknowledge call: no billing service is bound here, so it answers SERVICE_DISCONNECTED.
package billing;

import java.util.concurrent.Callable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientImpl;

public class AcknowledgeTask implements Callable<Void> {
    private final BillingClientImpl client;
    private final AcknowledgePurchaseParams params;
    private final AcknowledgePurchaseResponseListener listener;

    public AcknowledgeTask(BillingClientImpl client, AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        // params is ignored here, while Play Billing would send its purchase token to the billing
        // service for acknowledgement.
        client.c().post(() -> listener.onAcknowledgePurchaseResponse(BillingResponses.SERVICE_DISCONNECTED));
        return null;
    }
}
