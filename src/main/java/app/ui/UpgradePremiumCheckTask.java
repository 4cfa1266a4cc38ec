package app.ui;

import android.os.Handler;
import android.os.Looper;

import app.analytics.AnalyticsHolder;
import com.vellaren.theblamegame.ui.activities.PremiumCheckAction;
import com.vellaren.theblamegame.ui.activities.UpgradeActivity;
import app.helpers.DebugLog;
import app.lambda.AppPreferences;

public final class UpgradePremiumCheckTask implements Runnable {
    public final UpgradeActivity activity;

    public UpgradePremiumCheckTask(UpgradeActivity upgradeActivity) {
        this.activity = upgradeActivity;
    }

    @Override
    public final void run() {
        // Chief1337NoScope is read after PremiumCheckAction runs. When it is unset nothing
        // happens; when set, has_premium is always recorded as "true" and startPurchase
        // follows 350 ms later on the main thread.
        DebugLog.log(UpgradeActivity.Companion, PremiumCheckAction.INSTANCE);
        boolean hasPremium = AppPreferences.preferences.getBoolean("Chief1337NoScope", false);
        if (hasPremium) {
            AnalyticsHolder.firebaseAnalytics.setUserProperty("has_premium", hasPremium ? "true" : "false");
            new Handler(Looper.getMainLooper()).postDelayed(new UpgradeDelayedAction(activity), 350);
        }
    }
}
