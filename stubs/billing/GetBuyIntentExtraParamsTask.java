// Stand-in for the Play Billing library's buy intent call with extra params: no billing service is bound here, so the answer is SERVICE_DISCONNECTED and no intent.
package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;

public class GetBuyIntentExtraParamsTask implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final int apiVersion;
    private final String sku;
    private final String skuType;
    private final BillingFlowParams params;
    private final Bundle extraParams;

    public GetBuyIntentExtraParamsTask(BillingClientImpl client, int apiVersion, String sku, String skuType, BillingFlowParams params, Bundle extraParams) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.sku = sku;
        this.skuType = skuType;
        this.params = params;
        this.extraParams = extraParams;
    }

    @Override
    public Bundle call() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", BillingResponses.SERVICE_DISCONNECTED.code);
        answer.putString("DEBUG_MESSAGE", "No billing service (API " + apiVersion + ") to buy " + skuType + " " + sku + " from.");
        return answer;
    }
}
