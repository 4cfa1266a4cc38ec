// Stand-in for the Play Billing library's client: there is no Play Store here, so it never connects.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import billing.BillingResponses;
import billing.BillingServiceConnection;
import billing.PurchasesBroadcastRegistry;
import billingsupport.BillingLogger;

public class BillingClientImpl extends BillingClient {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** Library version sent to the billing service. */
    public String b = "stand-in";
    /** Main-thread handler. */
    public Handler c;
    /** The purchases-updated broadcast registration. */
    public PurchasesBroadcastRegistry d;
    /** Application context. */
    public Context e;
    /** The bound billing service; none is ever bound here. */
    public IBinder f;
    /** The service connection of the current setup. */
    public BillingServiceConnection g;
    /** Features the billing service reports once connected; all unsupported while unconnected. */
    public boolean h;
    public boolean j;
    public boolean k;
    public boolean m;
    public boolean n;
    public boolean o;
    public boolean p;
    /** Pending purchases enabled by the builder. */
    public boolean q;
    /** Alternative billing enabled. */
    public boolean r;
    /** Runs the tasks handed to f(...). */
    public ExecutorService s;

    BillingClientImpl(Context context, PurchasesUpdatedListener listener, boolean pendingPurchases) {
        this.e = context.getApplicationContext();
        this.c = new Handler(Looper.getMainLooper());
        this.d = new PurchasesBroadcastRegistry(this.e, listener);
        this.q = pendingPurchases;
    }

    /** True only when connected. */
    public boolean isReady() {
        return a == 2;
    }

    /** Queries the owned purchases; with no billing service there are none to report. */
    public void b(PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(e(), new ArrayList<Purchase>());
    }

    /** The handler the answers are posted to. */
    public Handler c() {
        return c;
    }

    /** Reports a failed purchase flow to the purchases-updated listener. */
    public void d(BillingResult result) {
        d.receiver.listener.onPurchasesUpdated(result, null);
    }

    /** The answer when a request could not be started. */
    public BillingResult e() {
        return (a == 0 || a == 3) ? BillingResponses.SERVICE_DISCONNECTED : BillingResponses.ERROR;
    }

    /**
     * Runs the task on the client's executor; after 95% of the timeout an unfinished task is
     * cancelled and the fallback runs on the handler. A task that fails has given no answer, so
     * the fallback runs at once. Returns null when the task can't be started.
     */
    public <T> Future<T> f(Callable<T> task, long timeoutMillis, Runnable fallback, Handler handler) {
        if (s == null) {
            s = Executors.newSingleThreadExecutor();
        }
        try {
            final Future<T> future = s.submit(() -> {
                try {
                    return task.call();
                } catch (Exception ex) {
                    // This catch has no counterpart in the library, where the delayed check below
                    // is the only path to the fallback; there a task that throws leaves its future
                    // done, so no fallback runs and no answer comes.
                    if (fallback != null) {
                        handler.post(fallback);
                    }
                    throw ex;
                }
            });
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    BillingLogger.logWarning("BillingClient", "Async task is taking too long, cancel it!");
                    if (fallback != null) {
                        fallback.run();
                    }
                }
            }, (long) (timeoutMillis * 0.95));
            return future;
        } catch (Exception ex) {
            BillingLogger.logException("BillingClient", "Async task throws exception!", ex);
            return null;
        }
    }
}
