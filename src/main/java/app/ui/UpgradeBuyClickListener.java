/*
 * Starts the billing flow for BillingManager.pendingSkuDetails from UpgradeActivity; a tap does
 * nothing while skipNextResume is set or when no SKU details are loaded.
 */
package app.ui;

import android.view.View;

import app.ads.BillingManager;
import com.android.billingclient.api.SkuDetails;
import com.vellaren.theblamegame.ui.activities.UpgradeActivity;

public final class UpgradeBuyClickListener implements View.OnClickListener {
    public final UpgradeActivity activity;

    public UpgradeBuyClickListener(UpgradeActivity upgradeActivity) {
        this.activity = upgradeActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.skipNextResume) {
            SkuDetails skuDetails = BillingManager.pendingSkuDetails;
            if (skuDetails != null) {
                // The flag is raised before launching so a second tap cannot start another flow,
                // and it is lowered again when launchBillingFlow returns false.
                activity.skipNextResume = true;
                if (!BillingManager.INSTANCE.launchBillingFlow(activity, skuDetails)) {
                    activity.skipNextResume = false;
                }
            }
        }
    }
}
