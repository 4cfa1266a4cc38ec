// Stand-in for the Play Billing library's buy intent call with extra params: no billing service is bound here, so the answer is SERVICE_DISCONNECTED and no intent.
package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

import com.android.billingclient.api.b_2;
import com.android.billingclient.api.d_2;

public class GetBuyIntentExtraParamsTask implements Callable<Bundle> {
    private final b_2 client;
    private final int apiVersion;
    private final String sku;
    private final String skuType;
    private final d_2 params;
    private final Bundle extraParams;

    public GetBuyIntentExtraParamsTask(b_2 client, int apiVersion, String sku, String skuType, d_2 params, Bundle extraParams) {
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
