/*
 * Robolectric tests of the premium upgrade flow, run through real activities while the billing
 * answers are fed in by hand. Product details go to
 * BillingManager.SkuDetailsQuery.onSkuDetailsResponse, purchase-flow answers go to
 * BillingManager.purchasesUpdatedListener, and owned-purchase lists go to
 * BillingManager.handlePurchases. The outcome is read back from three places: the
 * "Chief1337NoScope" preference, the purchase_* actions that recorder catches on
 * LocalBroadcastManager, and the activities' views and flags. Each test starts from
 * resetAppState(), and every activity controller is kept so tearDown can destroy it. When a click
 * starts another activity, its intent is taken from the Robolectric shadow and that activity is
 * started by hand with it.
 */
package com.vellaren.theblamegame

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ads.BillingManager
import app.ads.RemoteConfig
import app.lambda.AppPreferences
import app.statements.StatementDeck
import billing.BillingResponses
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.vellaren.theblamegame.ui.activities.MainActivity
import com.vellaren.theblamegame.ui.activities.SettingsActivity
import com.vellaren.theblamegame.ui.activities.UpgradeActivity
import com.vellaren.theblamegame.ui.activities.UpgradePopupActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class UpgradeBillingTest {
    /**
     * Product id used in every purchase and details JSON built here; the tests expect a purchase
     * that carries only another id to leave the premium flag unset.
     */
    private val product = "com.vellaren.theblamegame.premium_pack"
    /**
     * JUnit builds a new test instance for each test method, so this list and broadcasts start
     * empty in every test; it holds every controller built in a test, whether through start() or
     * directly.
     */
    private val controllers = ArrayList<ActivityController<out Activity>>()
    /**
     * Actions in arrival order; tests compare the whole list, so one extra or missing broadcast
     * fails the assert.
     */
    private val broadcasts = ArrayList<String>()
    /**
     * Only the action is kept; no test looks at extras.
     */
    private val recorder = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) { broadcasts.add(intent.action!!) }
    }

    /**
     * The recorder is registered after resetAppState(), and only for the four purchase actions, so
     * other local broadcasts never reach broadcasts.
     */
    @Before fun setUp() {
        resetAppState()
        // The constructor adds purchase_ended and addAction adds the other three, so one filter
        // covers all four actions.
        val filter = IntentFilter("purchase_ended")
        listOf("purchase_restored", "purchase_invalidated", "purchase_began").forEach(filter::addAction)
        LocalBroadcastManager.getInstance(App.appContext).registerReceiver(recorder, filter)
    }

    /**
     * Unregisters from the same LocalBroadcastManager instance, keyed by App.appContext, that
     * setUp registered on.
     */
    @After fun tearDown() {
        LocalBroadcastManager.getInstance(App.appContext).unregisterReceiver(recorder)
        // finish() alone leaves an activity's receivers registered for the next test.
        controllers.forEach { it.pause().stop().destroy() }
    }

    /**
     * Builds the activity, records its controller for tearDown, runs Robolectric's setup()
     * (create, start, postCreate, resume, visible) and calls idle() before returning; a null
     * intent gives a plain launch.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { controllers.add(it) }.setup().get().also { idle() }

    /**
     * A missing key reads as false, which is how the tests spell "not premium".
     */
    private fun premium() = AppPreferences.preferences.getBoolean("Chief1337NoScope", false)
    /**
     * json is spliced in after purchaseToken, so it must be empty or start with a comma:
     * purchase(",\"acknowledged\":true") gives
     * {"productId":"com.vellaren.theblamegame.premium_pack","purchaseToken":"t","acknowledged":true}.
     */
    private fun purchase(json: String) = Purchase("{\"productId\":\"$product\",\"purchaseToken\":\"t\"$json}")
    /**
     * Hands an OK answer with a single inapp details entry for product to the query's callback;
     * the tests then expect the given price on the buy button.
     */
    private fun loadProduct(price: String) = BillingManager.SkuDetailsQuery.onSkuDetailsResponse(BillingResponses.OK,
        listOf(SkuDetails("{\"productId\":\"$product\",\"type\":\"inapp\",\"price\":\"$price\"}")))
    /**
     * Answers the purchase flow with OK and one purchase of product that has no acknowledged
     * field.
     */
    private fun buyBilled() = BillingManager.purchasesUpdatedListener.onPurchasesUpdated(BillingResponses.OK, listOf(purchase("")))

    /** The bottom menu of a fresh main screen opens the upgrade screen. */
    private fun openUpgrade(main: MainActivity = start(MainActivity::class.java)): UpgradeActivity {
        // The click is expected to start UpgradeActivity; Robolectric only records started
        // activities, so the captured intent is used to start it here.
        main.findViewById<View>(R.id.bottom_menu).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(UpgradeActivity::class.java.name, intent.component!!.className)
        return start(UpgradeActivity::class.java, intent)
    }

    /**
     * With no details loaded, pendingSkuDetails stays null, the spinner shows and the button is
     * not clickable.
     */
    @Test fun upgradeScreenWithStandInShowsSpinnerAndBuyDoesNothing() {
        val upgrade = openUpgrade()
        assertEquals(null, BillingManager.pendingSkuDetails)
        assertEquals(View.VISIBLE, upgrade.binding.loadingProgressBar.visibility)
        assertFalse(upgrade.binding.purchaseButton.isClickable)
        // performClick still calls the click listener when isClickable is false, so this checks
        // that the handler itself ignores the tap: no broadcast, no flag set.
        upgrade.binding.purchaseButton.performClick()
        idle()
        assertEquals(emptyList<String>(), broadcasts)
        assertFalse(upgrade.skipNextResume || upgrade.purchaseStarted || premium())
    }

    @Test fun productShowsPriceAndBuyRunsTheFlowToItsEnd() {
        val upgrade = openUpgrade()
        // A failed query and another product leave the spinner.
        BillingManager.SkuDetailsQuery.onSkuDetailsResponse(BillingResponses.ERROR, null)
        // An OK answer for productId "x" is not the product, so it must not fill the button
        // either.
        BillingManager.SkuDetailsQuery.onSkuDetailsResponse(BillingResponses.OK, listOf(SkuDetails("{\"productId\":\"x\"}")))
        idle()
        assertEquals(View.VISIBLE, upgrade.binding.loadingProgressBar.visibility)
        // The price string is shown as given, e.g. "4,99 €", without reformatting.
        loadProduct("4,99 €")
        idle()
        assertEquals("4,99 €", upgrade.binding.purchaseButton.text.toString())
        assertEquals(View.INVISIBLE, upgrade.binding.loadingProgressBar.visibility)
        assertTrue(upgrade.binding.purchaseButton.isClickable)
        // The stand-in client is not connected: the flow ends at once and the button takes the next tap.
        for (tap in 1..2) {
            upgrade.binding.purchaseButton.performClick()
            idle()
            // List(tap) holds one purchase_ended per tap so far, [ended] after the first tap and
            // [ended, ended] after the second, so each tap sends exactly one broadcast.
            assertEquals(List(tap) { "purchase_ended" }, broadcasts)
            assertFalse(upgrade.skipNextResume)
        }
        // No purchase ever reached the listener, so neither purchaseStarted nor the flag is set
        // and the completion layout stays hidden.
        assertFalse(upgrade.purchaseStarted || premium())
        assertTrue(upgrade.upgradeCompleteLayout.visibility != View.VISIBLE)
    }

    @Test fun handlePurchasesRecordsRestoresAndInvalidates() {
        // Clears broadcasts, hands purchases to handlePurchases, then asserts the flag and the
        // exact broadcast list; the flag carries over between checks, so their order matters.
        fun check(purchases: List<Purchase>, isNew: Boolean, flag: Boolean, vararg sent: String) {
            broadcasts.clear()
            BillingManager.handlePurchases(purchases, isNew)
            idle()
            assertEquals(flag, premium())
            assertEquals(sent.toList(), broadcasts)
        }
        // Not acknowledged: the stand-in can't acknowledge it, so nothing is recorded and the flow ends.
        check(listOf(purchase(",\"acknowledged\":false")), true, false, "purchase_ended")
        // A new purchase with purchaseState 4 is not recorded and only ends the flow.
        check(listOf(purchase(",\"purchaseState\":4")), true, false, "purchase_ended")
        // A restored purchase of another product changes nothing and sends nothing.
        check(listOf(Purchase("{\"productId\":\"other\"}")), false, false)
        // Once acknowledged, a new purchase sets the flag and ends the flow.
        check(listOf(purchase(",\"acknowledged\":true")), true, true, "purchase_ended")
        // An owned purchase is recorded once.
        check(listOf(purchase("")), true, true)
        // Restoring with an empty list revokes the flag recorded above and sends
        // purchase_invalidated.
        check(emptyList(), false, false, "purchase_invalidated")
        // A purchase counts when any entry of productIds matches, here the second one.
        check(listOf(Purchase("{\"productIds\":[\"other\",\"$product\"]}")), false, true, "purchase_restored")
        // A restored purchase with purchaseState 4 revokes the flag again.
        check(listOf(purchase(",\"purchaseState\":4")), false, false, "purchase_invalidated")
        // The billing flow's answers: a purchase is handled as new, a failure only ends the flow.
        check(emptyList(), true, false, "purchase_ended")
        BillingManager.purchasesUpdatedListener.onPurchasesUpdated(BillingResponses.ERROR, null)
        buyBilled()
        idle()
        // broadcasts is [ended from the check, ended from ERROR, ended from the OK purchase];
        // drop(1) leaves the two answers' broadcasts.
        assertEquals(listOf("purchase_ended", "purchase_ended"), broadcasts.drop(1))
        assertTrue(premium())
    }

    @Test fun recordedPurchaseShowsCompletionScreen() {
        // Built directly rather than through start() so the controller stays at hand for
        // pause().resume() later.
        val mainController = Robolectric.buildActivity(MainActivity::class.java).also { controllers.add(it) }
        val main = mainController.setup().get()
        idle()
        // Deck size before the purchase, compared after it to see the deck grow.
        val basic = StatementDeck.statements.size
        val upgrade = openUpgrade(main)
        loadProduct("1 €")
        idle()
        upgrade.binding.purchaseButton.performClick()
        buyBilled()
        idle()
        assertTrue(premium())
        assertEquals(View.VISIBLE, upgrade.upgradeCompleteLayout.visibility)
        // A translationX within 1 pixel of 0 means the completion layout has slid fully into
        // place.
        assertEquals(0f, upgrade.upgradeCompleteLayout.translationX, 1f)
        assertTrue(upgrade.upgradeComplete && !upgrade.purchaseStarted)
        // The premium half joined the deck.
        assertEquals(StatementDeck.firstHalfCount + StatementDeck.secondHalfCount, StatementDeck.statements.size)
        assertTrue(StatementDeck.statements.size > basic)
        // A tap anywhere on the completion layout closes the screen.
        upgrade.binding.upgradeCompleteBinding.root.performClick()
        idle()
        assertTrue(upgrade.isFinishing)
        // Resumed with the purchase recorded, the screen goes to the completion screen; back leaves it.
        val again = start(UpgradeActivity::class.java, upgrade.intent)
        assertTrue(again.upgradeComplete)
        again.onBackPressed()
        idle()
        assertTrue(again.isFinishing)
        // Back on the main screen the bottom menu leads to the settings.
        mainController.pause().resume()
        idle()
        assertEquals("Settings", main.findViewById<TextView>(R.id.bottom_menu_text).text.toString())
        main.findViewById<View>(R.id.bottom_menu).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test fun upgradeScreenClosesByButtonAndBack() {
        // Runs the same open-and-leave check once for the close button and once for back.
        for (leave in listOf<(UpgradeActivity) -> Unit>({ it.binding.closeButton.performClick() }, { it.onBackPressed() })) {
            val upgrade = openUpgrade()
            leave(upgrade)
            idle()
            assertTrue(upgrade.isFinishing)
        }
    }

    @Test fun popupOpensWhenTheBasicDeckIsUsedUpAndItsButtonsWork() {
        // Sets basic_statements_count to "20" before MainActivity starts, and rebuilds the deck
        // from it, so the basic part holds 20 statements.
        Firebase.remoteConfig.handler.activeConfigsCache["basic_statements_count"] = "20"
        RemoteConfig.applyRemoteConfig()
        StatementDeck.basicCount = RemoteConfig.basicStatementsCount
        StatementDeck.loadStatements()
        val main = start(MainActivity::class.java)
        val next = main.findViewById<View>(R.id.next_button)
        // The start shows the first statement; the 20th tap finds the basic deck used up.
        for (tap in 1..19) { next.performClick(); idle() }
        // After 19 taps, 20 statements have been shown and no popup has started yet.
        assertEquals(null, shadowOf(main).nextStartedActivity)
        next.performClick()
        idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(UpgradePopupActivity::class.java.name, intent.component!!.className)
        // The popup is told how many statements were played, here 20.
        assertEquals(20, intent.getIntExtra("statements_count", 0))

        val closed = start(UpgradePopupActivity::class.java, intent)
        assertEquals("You have played 20 statements. Get ${StatementDeck.secondHalfCount} more with premium.",
            closed.binding.popupText.text.toString())
        // With no product details loaded, buy sends nothing and leaves the popup open.
        closed.binding.buyButton.performClick()
        idle()
        assertEquals(emptyList<String>(), broadcasts)
        closed.binding.closeButton.performClick()
        idle()
        assertTrue(closed.isFinishing)

        // A second popup from the same intent; this time details are loaded first, so buy reaches
        // the billing flow.
        val bought = start(UpgradePopupActivity::class.java, intent)
        loadProduct("1 €")
        bought.binding.buyButton.performClick()
        idle()
        // The billing client is not connected, so the flow ends at once with purchase_ended while
        // the popup stays open and takes another tap.
        assertEquals(listOf("purchase_ended"), broadcasts)
        assertFalse(bought.purchaseInProgress || bought.isFinishing)
        // Only an actual purchase answer closes the popup.
        buyBilled()
        idle()
        assertTrue(bought.isFinishing)
        // The premium half joins the deck at once.
        assertEquals(350, StatementDeck.statements.size)

        // With the purchase the used-up deck opens no popup.
        for (tap in 1..21) { next.performClick(); idle() }
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }
}
