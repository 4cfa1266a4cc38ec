// Stand-in for the Play Billing library's service connection: it speaks no billing protocol, so a bound service counts as unavailable.
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;

public class BillingServiceConnection implements ServiceConnection {
    public final Object lock = new Object();
    public BillingClientStateListener listener;
    public boolean finished;
    private final BillingClientImpl client;

    public BillingServiceConnection(BillingClientImpl client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Connecting always leaves the state at 0 (disconnected), so isReady() stays false; in the
        // library, setup that succeeds moves the state to 2 (connected).
        client.a = 0;
        synchronized (lock) {
            if (listener != null && !finished) {
                listener.onBillingSetupFinished(BillingResponses.BILLING_UNAVAILABLE);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.f = null;
        client.a = 0;
        synchronized (lock) {
            if (listener != null && !finished) {
                listener.onBillingServiceDisconnected();
            }
        }
    }
}
