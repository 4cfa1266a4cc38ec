// Stand-in for the Play Billing library's holder of the purchases-updated receiver and its context.
package billing;

import android.content.Context;

import com.android.billingclient.api.PurchasesUpdatedListener;

public class PurchasesBroadcastRegistry {
    public final Context context;
    public final PurchasesReceiver receiver;

    public PurchasesBroadcastRegistry(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.receiver = new PurchasesReceiver(this, listener);
    }

    /** Unregisters the receiver if it is registered. */
    public void release() {
        if (receiver.registered) {
            context.unregisterReceiver(receiver);
            receiver.registered = false;
        }
    }
}
