// Stand-in for the Play Billing library's buy intent call: no billing service is bound here, so the answer is SERVICE_DISCONNECTED and no intent.
package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

import com.android.billingclient.api.BillingClientImpl;

public class GetBuyIntentTask implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final String sku;
    private final String skuType;

    public GetBuyIntentTask(BillingClientImpl client, String sku, String skuType) {
        this.client = client;
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public Bundle call() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", BillingResponses.SERVICE_DISCONNECTED.code);
        answer.putString("DEBUG_MESSAGE", "No billing service to buy " + skuType + " " + sku + " from.");
        return answer;
    }
}
