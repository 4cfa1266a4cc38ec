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
        UpgradeActivity upgradeActivity = this.activity;
        UpgradeActivity.Companion companion = UpgradeActivity.Companion;
        // skipNextResume also acts as an in-flight guard: it is set before billing launches so
        // repeated taps are ignored, and is reset only when the launch fails. Taps do nothing
        // until pendingSkuDetails is available.
        if (!upgradeActivity.skipNextResume) {
            BillingManager billingManager = BillingManager.INSTANCE;
            SkuDetails skuDetails = BillingManager.pendingSkuDetails;
            if (skuDetails != null) {
                upgradeActivity.skipNextResume = true;
                if (!billingManager.launchBillingFlow(upgradeActivity, skuDetails)) {
                    upgradeActivity.skipNextResume = false;
                }
            }
        }
    }
}
