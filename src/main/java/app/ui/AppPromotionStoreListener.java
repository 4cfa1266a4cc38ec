/*
 * Handles a tap on the promotion's store button. It logs an app_promo_open_link analytics event
 * carrying the promoted app's name, opens the store page for that app's package id, and then
 * closes the promotion screen without a transition animation.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.vellaren.theblamegame.ui.activities.AppPromotionActivity;

import app.analytics.AnalyticsHolder;
import app.util.InstalledAppChecker;

public final class AppPromotionStoreListener implements View.OnClickListener {
    public final AppPromotionActivity activity;

    public AppPromotionStoreListener(AppPromotionActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("app", InstalledAppChecker.INSTANCE.getAppName(activity.promotedApp));
        AnalyticsHolder.firebaseAnalytics.logEvent("app_promo_open_link", bundle);
        // The same package id feeds both the market URI and the web listing used in the catch
        // block.
        String packageId = InstalledAppChecker.INSTANCE.getPackageId(activity.promotedApp);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)));
        } catch (ActivityNotFoundException e) {
            // No store app installed, fall back to the web listing
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageId)));
        }
        // Finishing comes after the try and catch, so the promotion screen closes whichever of the
        // two intents was started.
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
