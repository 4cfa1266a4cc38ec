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
        UpgradePopupActivity upgradePopupActivity = this.popup;
        UpgradePopupActivity.Companion companion = UpgradePopupActivity.Companion;
        // purchaseInProgress is set before billing launches so repeated taps are ignored, and is
        // cleared only if the launch fails; without pendingSkuDetails the tap does nothing.
        if (!upgradePopupActivity.purchaseInProgress) {
            BillingManager billingManager = BillingManager.INSTANCE;
            SkuDetails skuDetails = BillingManager.pendingSkuDetails;
            if (skuDetails != null) {
                upgradePopupActivity.purchaseInProgress = true;
                if (!billingManager.launchBillingFlow(upgradePopupActivity, skuDetails)) {
                    upgradePopupActivity.purchaseInProgress = false;
                }
            }
        }
    }
}
