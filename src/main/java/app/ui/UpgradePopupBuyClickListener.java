/*
 * Launches a purchase the same way the upgrade screen's buy button does, but from
 * UpgradePopupActivity: a tap with pendingSkuDetails loaded and no purchase in progress starts
 * BillingManager's billing flow.
 */
package app.ui;

import android.view.View;

import app.ads.BillingManager;
import com.android.billingclient.api.SkuDetails;
import com.vellaren.theblamegame.ui.activities.UpgradePopupActivity;

public final class UpgradePopupBuyClickListener implements View.OnClickListener {
    public final UpgradePopupActivity popup;

    public UpgradePopupBuyClickListener(UpgradePopupActivity upgradePopupActivity) {
        this.popup = upgradePopupActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!popup.purchaseInProgress) {
            SkuDetails skuDetails = BillingManager.pendingSkuDetails;
            if (skuDetails != null) {
                // purchaseInProgress is set before launching to block double taps and reset when
                // launchBillingFlow returns false, so a failed launch allows another try.
                popup.purchaseInProgress = true;
                if (!BillingManager.INSTANCE.launchBillingFlow(popup, skuDetails)) {
                    popup.purchaseInProgress = false;
                }
            }
        }
    }
}
