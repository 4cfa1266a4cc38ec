// Stand-in for the Play Billing library's product details call: no billing service is bound here, so it fails and the caller's fallback answers.
package billing;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import com.android.billingclient.api.BillingClientImpl;

public class QuerySkuDetailsTask implements Callable<Void> {
    private final BillingClientImpl client;
    private final String skuType;
    private final ArrayList<SkuEntry> skus;

    public QuerySkuDetailsTask(BillingClientImpl client, String skuType, ArrayList<SkuEntry> skus) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
    }

    @Override
    public Void call() {
        throw new IllegalStateException("No billing service to query " + skus.size() + " " + skuType + " products from.");
    }
}
