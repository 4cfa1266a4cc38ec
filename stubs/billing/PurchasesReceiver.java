// Stand-in for the Play Billing library's purchases-updated receiver: it reads a broadcast's response code and no purchases.
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import billingsupport.BillingLogger;

public class PurchasesReceiver extends BroadcastReceiver {
    public final PurchasesBroadcastRegistry registry;
    public final PurchasesUpdatedListener listener;
    public boolean registered;

    public PurchasesReceiver(PurchasesBroadcastRegistry registry, PurchasesUpdatedListener listener) {
        this.registry = registry;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BillingResult result = new BillingResult();
        result.code = BillingLogger.getResponseCode(intent.getExtras(), "BillingBroadcastManager");
        result.message = BillingLogger.getDebugMessage(intent.getExtras(), "BillingBroadcastManager");
        // Play Billing would also parse the purchases carried in the broadcast's extras, but this
        // stub always passes null.
        listener.onPurchasesUpdated(result, null);
    }
}
