/*
 * Checks the route from the main screen to the promotion card, and the card's two buttons, under
 * Robolectric. Each test starts from resetAppState, puts remote-config values straight into the
 * active cache and applies them, and seeds promotion times in preferences. It then drives
 * MainActivity until its next started activity is the promotion intent, which builds
 * AppPromotionActivity. Promotion times stored during one test carry over from one openPromotion
 * call to the next.
 */
package com.vellaren.theblamegame

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import app.ads.GameMode
import app.ads.RemoteConfig
import app.lambda.AppPreferences
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.vellaren.theblamegame.ui.activities.AppPromotionActivity
import com.vellaren.theblamegame.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppPromotionTest {
    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun reset() = resetAppState()

    private fun config(vararg values: Pair<String, String>) {
        Firebase.remoteConfig.handler.activeConfigsCache.putAll(values)
        RemoteConfig.applyRemoteConfig()
    }

    /**
     * commit writes synchronously, so the time is stored before the next step reads it.
     */
    private fun promotedDaysAgo(key: String, days: Long) = AppPreferences.preferences.edit()
        .putLong(key, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)).commit()

    /** A main screen shows one statement; with a limit of 1 that opens the promotion. */
    private fun openPromotion(): AppPromotionActivity {
        config("app_promotion_show_limit" to "1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The startup statement counts as the first, so with the limit at 1 the promotion starts
        // without any tap.
        idle()
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(AppPromotionActivity::class.java, intent).setup().get()
    }

    /**
     * never_have_i_ever is installed, and back_to_back was promoted six days ago, inside the
     * seven-day cooldown. charades was promoted seven days ago, just out of it, so charades is
     * expected and most_likely is expected to be passed over too. With the limit at 2, the startup
     * statement starts nothing, and the tap's statement opens the promotion and stores a fresh
     * PromoCharades time.
     */
    @Test fun opensFromMainForTheFirstGameNotInstalledAndOutOfCooldown() {
        config(
            "app_promotion_show_limit" to "2", "app_promotion_cooldown" to "7",
            "apps_to_promote" to "most_likely,never_have_i_ever,back_to_back,charades",
        )
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.ihavenever" })
        promotedDaysAgo("PromoBackToBack", 6)
        promotedDaysAgo("PromoCharades", 7)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertNull(shadowOf(main).nextStartedActivity)

        main.findViewById<View>(R.id.next_button).performClick()
        idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AppPromotionActivity::class.java.name, intent.component!!.className)
        assertEquals(GameMode.Charades, intent.getSerializableExtra("promotion_app"))
        val promoted = AppPreferences.preferences.getLong("PromoCharades", 0)
        assertTrue(System.currentTimeMillis() - promoted < TimeUnit.MINUTES.toMillis(1))

        val promotion = Robolectric.buildActivity(AppPromotionActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.APP_CHARADES), promotion.binding.promoTitle.text.toString())
        assertEquals(app.getString(R.string.APPS_CHARADES_DESCRIPTION), promotion.binding.promoDescription.text.toString())
    }

    /**
     * The first card is never_have_i_ever; its store tap starts a market view intent for that
     * package and finishes the card.
     */
    @Test fun storeButtonOpensTheStorePageAndCloses() {
        val promotion = openPromotion()
        assertEquals(GameMode.NeverHaveIEver, promotion.promotedApp)
        promotion.binding.promoStoreButton.performClick()
        val market = shadowOf(promotion).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals(Uri.parse("market://details?id=com.example.ihavenever"), market.data)
        assertTrue(promotion.isFinishing)

        // With no store app only the web link resolves. Never Have I Ever is now in its cooldown.
        shadowOf(app).checkActivities(true)
        // checkActivities(true) makes starting an intent with no resolver throw; only this web
        // intent gets one, so the store button has to fall back to it.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.backtoback"))
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.browser"; name = "Browser" }
        })
        val second = openPromotion()
        assertEquals(GameMode.BackToBack, second.promotedApp)
        second.binding.promoStoreButton.performClick()
        val started = shadowOf(second).nextStartedActivity
        assertEquals(web.data, started.data)
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertTrue(second.isFinishing)
    }

    /**
     * The first tap starts the dismiss without finishing. The second tap, before the looper runs,
     * and the third, after it, must not start it again. So the background fade ends exactly once,
     * and the card ends at the 0.3 scale it grew from, with the background fully faded.
     */
    @Test fun dismissClosesOnceWithItsAnimation() {
        val promotion = openPromotion()
        var fades = 0
        promotion.binding.promoBackground.animate().setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) { fades++ }
        })
        val dismiss = promotion.binding.promoDismissButton
        dismiss.performClick()
        assertFalse(promotion.isFinishing)
        dismiss.performClick()
        idle()
        dismiss.performClick()
        idle()
        assertTrue(promotion.isFinishing)
        assertEquals(1, fades)
        assertEquals(0.3f, promotion.binding.promoCard.scaleX, 0f)
        assertEquals(0f, promotion.binding.promoBackground.alpha, 0f)
    }
}
