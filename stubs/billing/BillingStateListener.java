// Stand-in for the Play Billing library's client state listener type.
package billing;

public interface BillingStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResponse result);
}
