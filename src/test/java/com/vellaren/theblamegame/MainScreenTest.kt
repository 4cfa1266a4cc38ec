/*
 * Drives the main game screen through Robolectric. It covers stepping through the deck, the sound
 * and keep-screen-on timer, the menu buttons, the more-apps panel, and the order in which the
 * upgrade popup, interstitial ad, app promotion and review prompt follow a statement. A test
 * builds MainActivity with start, sets remote values with config and preferences with prefs, then
 * acts by clicking views or by calling StatementAnimationEndListener directly. It then runs the
 * looper with idle so animations and broadcasts finish. Started screens are read back with opened.
 * Shown ads are counted from analytics log lines, because the ad manager's counter returns to 0
 * after each ad.
 */
package com.vellaren.theblamegame

import android.app.Activity
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.media.SoundPool
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.widget.TextView
import app.ads.GameMode
import app.ads.InterstitialAdManager
import app.ads.RemoteConfig
import app.ads.ReviewPrompter
import app.lambda.AppPreferences
import app.statements.StatementDeck
import app.ui.StatementAnimationEndListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.vellaren.theblamegame.ui.activities.AppPromotionActivity
import com.vellaren.theblamegame.ui.activities.MainActivity
import com.vellaren.theblamegame.ui.activities.RulesActivity
import com.vellaren.theblamegame.ui.activities.SettingsActivity
import com.vellaren.theblamegame.ui.activities.UpgradeActivity
import com.vellaren.theblamegame.ui.activities.UpgradePopupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import review.ReviewFlow
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before fun reset() = resetAppState()

    /**
     * setup takes the activity through create, start, resume and visible. The idle after it lets
     * the first statement's animation and any pending work finish.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    /**
     * Applying and then idling lets the "config_updated" broadcast reach the screen and the deck
     * before the test goes on.
     */
    private fun config(vararg values: Pair<String, String>) {
        Firebase.remoteConfig.handler.activeConfigsCache.putAll(values)
        RemoteConfig.applyRemoteConfig()
        idle()
    }

    private fun prefs(edit: SharedPreferences.Editor.() -> Unit) =
        AppPreferences.preferences.edit().apply(edit).commit()

    /**
     * Takes the next started intent off the shadow's queue, so each call reports a screen started
     * since the previous call, or null if none was.
     */
    private fun opened(a: Activity): String? = shadowOf(a).nextStartedActivity?.component?.className

    /**
     * Tests compare this count before and after acting rather than relying on an absolute number.
     */
    private fun adsShown() = ShadowLog.getLogsForTag("FirebaseAnalytics").count { it.msg.startsWith("event fullscreen_ad_show") }

    /** A review stand-in that counts the review screens it was asked to launch. */
    private class CountingReviewManager : FakeReviewManager(RuntimeEnvironment.getApplication()) {
        /**
         * The count rises only after the fake's own launch has returned.
         */
        var launches = 0
        override fun launchReviewFlow(activity: Activity, info: ReviewInfo): Task<Void> =
            super.launchReviewFlow(activity, info).also { launches++ }
    }

    @Test fun deckShowsEveryStatementOnceByTapAndButtonThenRefills() {
        // A 20-statement basic set keeps the walk short, and loadStatements fills the deck at that
        // size.
        StatementDeck.basicCount = 20
        StatementDeck.loadStatements()
        val deck = StatementDeck.statements.toSet()
        val a = start().get()
        val text = a.findViewById<TextView>(R.id.statement_text)
        // Starts from the statement already on screen, so 19 more advances cover all 20.
        val seen = mutableListOf(text.text.toString())
        for (i in 1 until 20) {
            // Odd steps tap the statement area and even steps tap the Next button, so both routes
            // advance the deck by exactly one.
            a.findViewById<View>(if (i % 2 == 0) R.id.next_button else R.id.statement_area).performClick()
            // A second tap during the transition is dropped.
            a.findViewById<View>(R.id.next_button).performClick()
            idle()
            seen += text.text.toString()
        }
        assertEquals(20, deck.size)
        assertEquals(deck, seen.toSet())
        assertTrue(StatementDeck.selectedStatements.isEmpty())

        // With all 20 shown and the selection empty, the next tap refills the deck. It shows a
        // statement different from the last one and leaves the other 19 selected.
        a.findViewById<View>(R.id.next_button).performClick()
        idle()
        assertTrue(text.text.toString() in deck)
        assertNotEquals(seen.last(), text.text.toString())
        assertEquals(19, StatementDeck.selectedStatements.size)
    }

    @Test fun nextPlaysItsSoundAndKeepsTheScreenOnForTenMinutes() {
        val a = start().get()
        // The pool is private, so it is read by reflection. The resource must be reported as
        // loaded before a play is recorded.
        val pool = MainActivity::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(a) as SoundPool
        shadowOf(pool).notifyResourceLoaded(R.raw.next_statement, true)
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.next_statement))
        a.findViewById<View>(R.id.next_button).performClick()
        idle()
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.next_statement))
        assertTrue(a.window.attributes.flags and FLAG_KEEP_SCREEN_ON != 0)
        // Nine minutes after the tap the flag is still set, and one more minute clears it, so it
        // lasts ten minutes from the advance.
        idle(9 * 60)
        assertTrue(a.window.attributes.flags and FLAG_KEEP_SCREEN_ON != 0)
        idle(60)
        assertEquals(0, a.window.attributes.flags and FLAG_KEEP_SCREEN_ON)
    }

    @Test fun rulesAndBottomMenuOpenTheirScreensByPurchase() {
        val c = start()
        val a = c.get()
        a.findViewById<View>(R.id.rules_button).performClick()
        assertEquals(RulesActivity::class.java.name, opened(a))
        // Returning to the screen before the next click, as after coming back from the rules.
        c.pause().resume()
        a.findViewById<View>(R.id.bottom_menu).performClick()
        assertEquals(UpgradeActivity::class.java.name, opened(a))

        // Back from a purchase: the menu turns into settings.
        prefs { putBoolean("Chief1337NoScope", true) }
        // The resume re-reads the purchase, which switches both the bottom menu's label and its
        // target to settings.
        c.pause().resume()
        idle()
        assertEquals(a.getString(R.string.MENU_SETTINGS), a.findViewById<TextView>(R.id.bottom_menu_text).text)
        a.findViewById<View>(R.id.bottom_menu).performClick()
        assertEquals(SettingsActivity::class.java.name, opened(a))
    }

    @Test fun moreAppsPanelShowsInstalledStateAndOpensAndCloses() {
        // Only charades is installed, so its cell offers to open while the other three offer to
        // download.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.charades" })
        val a = start().get()
        val buttons = listOf(R.id.more_apps_cell_1, R.id.more_apps_cell_2, R.id.more_apps_cell_3, R.id.more_apps_cell_4)
            .map { a.findViewById<View>(it).findViewById<TextView>(R.id.more_apps_cell_button).text.toString() }
        val open = a.getString(R.string.APPS_OPEN)
        val download = a.getString(R.string.APPS_DOWNLOAD)
        assertEquals(listOf(open, download, download, download), buttons)

        val content = a.findViewById<View>(R.id.main_more_apps_content)
        val background = a.findViewById<View>(R.id.main_more_apps_background)
        val statement = a.findViewById<TextView>(R.id.statement_text)
        val next = a.findViewById<View>(R.id.next_button)
        // A finger on the Next button's spot, through the window.
        fun touchNext(): CharSequence {
            val shown = statement.text
            val spot = IntArray(2).also(next::getLocationInWindow)
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                // The events go to the activity rather than to the button, so whichever view lies
                // on top at that spot receives them.
                a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, spot[0] + next.width / 2f, spot[1] + next.height / 2f, 0))
            }
            idle()
            return shown
        }
        // Closes the panel once by tapping its background and once with Back. Back closes only the
        // panel, and the activity stays open.
        for (close in listOf<() -> Unit>({ background.performClick() }, { a.onBackPressed() })) {
            a.findViewById<View>(R.id.more_apps_button).performClick()
            idle()
            assertEquals(View.VISIBLE, content.visibility)
            assertEquals(View.VISIBLE, background.visibility)
            // The open panel takes the touch: the deck behind it stays.
            assertEquals(touchNext(), statement.text)
            assertEquals(View.VISIBLE, content.visibility)
            close()
            idle()
            assertEquals(View.INVISIBLE, content.visibility)
            assertEquals(View.GONE, background.visibility)
            assertFalse(a.isFinishing)
        }
        // With the panel closed, the same touch reaches Next and the statement changes.
        assertNotEquals(touchNext(), statement.text)
    }

    @Test fun afterAStatementPopupThenOfferThenPromotionThenReview() {
        val a = start().get()
        // A third launch with a review asked for long ago makes a review due. An ads limit of 1
        // and a promotion limit of 0 make an ad and a promotion due on every step, so only the
        // order of the checks decides what each step shows.
        prefs { putInt("TimesLaunched", 3); putLong("LastTimeRequestedReview", 1L) }
        config("ads_enabled" to "true", "ads_show_limit" to "1", "app_promotion_show_limit" to "0")
        val reviews = CountingReviewManager()
        // The fake answers the review request at once, so its result is ready here, and the
        // prepared flow launches through the counting manager.
        ReviewPrompter.reviewFlow = ReviewFlow(reviews, reviews.requestReviewFlow().result)
        a.showUpgradePopup = true
        // Past the ads limit of 1, so an ad is due as soon as nothing ranks ahead of it.
        InterstitialAdManager.shownCount = 5
        val shownBefore = adsShown()
        fun step(): String? {
            // Each step restores a high event count, so the review threshold is met whatever the
            // previous step reset.
            ReviewPrompter.eventCount = 500
            StatementAnimationEndListener(a).onAnimationEnd()
            idle()
            return opened(a)
        }

        // First comes the upgrade popup: no ad is shown, and the event count is reset to 0.
        assertEquals(UpgradePopupActivity::class.java.name, step())
        assertEquals(shownBefore, adsShown())
        assertEquals(0, ReviewPrompter.eventCount)
        // Next comes the ad, with no screen started.
        assertNull(step())
        assertEquals(shownBefore + 1, adsShown())
        // Then the promotion opens, still without a review.
        assertEquals(AppPromotionActivity::class.java.name, step())
        assertEquals(0, reviews.launches)
        // Last, the review launches once and the prepared flow is used up.
        assertNull(step())
        assertEquals(1, reviews.launches)
        assertNull(ReviewPrompter.reviewFlow)
    }

    @Test fun promotionSkipsUnknownInstalledAndCoolingGamesAndStartsTheirCooldown() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.charades" })
        val a = start().get()
        config(
            "apps_to_promote" to "bogus,most_likely,charades,never_have_i_ever,back_to_back",
            "app_promotion_cooldown" to "3", "app_promotion_show_limit" to "2"
        )
        val day = TimeUnit.DAYS.toMillis(1)
        // never_have_i_ever was promoted two days ago, which is still inside its three-day
        // cooldown.
        prefs { putLong("PromoNeverHaveIEver", System.currentTimeMillis() - 2 * day) }
        fun promoted(shown: Int): Any? {
            // shownCount is the screen's counter checked against the show limit of 2.
            // promotionShowing is cleared so that each call can promote again.
            a.shownCount = shown
            a.promotionShowing = false
            StatementAnimationEndListener(a).onAnimationEnd()
            idle()
            return shadowOf(a).nextStartedActivity?.getSerializableExtra("promotion_app")
        }

        // At 1 shown the limit of 2 is not reached, so nothing starts, but the promotion stays
        // pending.
        assertNull(promoted(1))
        assertTrue(a.promotionPending)
        // At 2, every entry ahead of back_to_back is passed over and back_to_back is promoted,
        // which clears the pending flag.
        assertEquals(GameMode.BackToBack, promoted(2))
        assertFalse(a.promotionPending)
        // back_to_back is now cooling down too, so nothing qualifies, with or without a pending
        // promotion.
        assertNull(promoted(5))
        a.promotionPending = true
        assertNull(promoted(5))
        // Moving the last promotion to three days and one minute back ends its cooldown, so
        // never_have_i_ever is offered next.
        prefs { putLong("PromoNeverHaveIEver", System.currentTimeMillis() - 3 * day - 60_000) }
        a.promotionPending = true
        assertEquals(GameMode.NeverHaveIEver, promoted(5))
    }

    @Test fun firstReviewIsRequestedAfterTheStatementLimit() {
        // A third launch and a limit of 2 statements.
        prefs { putInt("TimesLaunched", 3) }
        config("statements_for_review_limit" to "2")
        val a = start().get()
        val reviews = CountingReviewManager()
        a.reviewManager = reviews
        // Start showed the first statement and this tap shows the second, which reaches the limit.
        // The review therefore launches at once, the request time is stored and the event count is
        // reset.
        a.findViewById<View>(R.id.next_button).performClick()
        idle()
        assertEquals(1, reviews.launches)
        assertTrue(AppPreferences.preferences.getLong("LastTimeRequestedReview", -1L) > 0L)
        assertEquals(0, ReviewPrompter.eventCount)
    }

    @Test fun adShowsOnlyPastTheLimitWithAdsOnAndNoPurchase() {
        config("ads_enabled" to "true", "ads_show_limit" to "3")
        val a = start().get()
        val shownBefore = adsShown()
        // With a limit of 3, start plus this tap make 2 statements, so no ad yet.
        a.findViewById<View>(R.id.next_button).performClick()
        idle()
        assertEquals(shownBefore, adsShown())
        // The third statement brings an ad. After it the counter is back at 0 and a new ad is
        // already loaded.
        a.findViewById<View>(R.id.next_button).performClick()
        idle()
        assertEquals(shownBefore + 1, adsShown())
        assertEquals(0, InterstitialAdManager.shownCount)
        assertNotNull(InterstitialAdManager.interstitialAd)

        // Well past the limit, the offer still requires no purchase and ads being enabled.
        InterstitialAdManager.shownCount = 10
        prefs { putBoolean("Chief1337NoScope", true) }
        assertFalse(a.shouldShowOffer())
        prefs { putBoolean("Chief1337NoScope", false) }
        config("ads_enabled" to "false")
        assertFalse(a.shouldShowOffer())
        config("ads_enabled" to "true")
        assertTrue(a.shouldShowOffer())
    }
}
