/*
 * Checks what a fresh start of the app sets up, along with the pure helpers it uses: launch
 * counting, remote config defaults and fallbacks, the statement deck's basic and premium split,
 * and the colour, character, hash and priority utilities in AppUtils. Each test starts from
 * resetAppState. At that point the deck holds all statements under setting 3 with no purchase
 * stored, and remote values come from the built-in defaults. Tests inject remote values through
 * the active config map and push them in with RemoteConfig.applyRemoteConfig. Its "config_updated"
 * broadcast reaches listeners only once idle runs the main looper.
 */
package com.vellaren.theblamegame

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ads.RemoteConfig
import app.lambda.AppPreferences
import app.statements.StatementDeck
import app.util.AppUtils
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * This is a getter, so each use reads the current active map of the remote config handler,
     * which holds the values that applyRemoteConfig turns into RemoteConfig's fields.
     */
    private val active get() = Firebase.remoteConfig.handler.activeConfigsCache

    @Before fun reset() = resetAppState()

    /**
     * Marks the upgrade as bought by setting the key the app reads. commit writes synchronously,
     * so the next deck load already sees the purchase.
     */
    private fun buy() = AppPreferences.preferences.edit().putBoolean("Chief1337NoScope", true).commit()

    /**
     * Sets the setting, reloads, and returns a copy, so a later reload cannot change a list a test
     * already holds.
     */
    private fun deck(setting: Int): List<String> {
        StatementDeck.statementsSetting = setting
        StatementDeck.loadStatements()
        return StatementDeck.statements.toList()
    }

    @Test fun startCountsLaunchRegistersDefaultsAndBroadcastsConfig() {
        // Robolectric's own start counted one launch in fresh preferences.
        assertEquals(1, AppPreferences.preferences.getInt("TimesLaunched", 0))
        val app = RuntimeEnvironment.getApplication() as App
        val defaults = Firebase.remoteConfig.handler.defaultConfigsCache
        // Emptying the defaults first means the map checked after onCreate holds only what
        // onCreate itself registered.
        defaults.clear()
        // This is set before onCreate, so only the fetch-and-apply that follows it can carry 7
        // into RemoteConfig; the registered default is 15.
        active["ads_show_limit"] = "7"
        // Cleared so that the size of 100 asserted later can only come from the reload that the
        // broadcast triggers.
        StatementDeck.selectedStatements.clear()
        val received = ArrayList<String?>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) { received.add(intent.action) }
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter("config_updated"))

        // Running onCreate a second time counts a second launch, so 1 becomes 2.
        app.onCreate()
        assertEquals(2, AppPreferences.preferences.getInt("TimesLaunched", 0))
        assertEquals(mapOf("basic_statements_count" to "100", "statements_for_review_limit" to "120",
            "times_launched_for_review_limit" to "3", "apps_to_promote" to RemoteConfig.appsToPromote,
            "app_promotion_cooldown" to "60", "app_promotion_show_limit" to "70", "ads_enabled" to "false",
            "ads_show_limit" to "15"), HashMap(defaults))
        // Nothing arrives during onCreate itself, because the fetch, the apply and the broadcast
        // all wait on the main looper.
        assertTrue(received.isEmpty())
        idle()
        // The defaults listener fetched, applied the active value and broadcast; the deck reloaded.
        assertEquals(listOf("config_updated"), received)
        assertEquals(7, RemoteConfig.adsShowLimit)
        assertEquals(100, StatementDeck.selectedStatements.size)
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver)
    }

    @Test fun applyRemoteConfigFallsBackOnlyForTheReviewAndBasicLimits() {
        // Zero or negative values for the two review limits and the basic count are rejected and
        // replaced by 3, 120 and 100. The promotion cooldown of 0, show limit of -1 and ads limit
        // of 0 are kept exactly as sent.
        active.putAll(mapOf("times_launched_for_review_limit" to "0", "statements_for_review_limit" to "-5",
            "basic_statements_count" to "0", "app_promotion_cooldown" to "0", "app_promotion_show_limit" to "-1",
            "ads_show_limit" to "0", "apps_to_promote" to "back_to_back"))
        RemoteConfig.applyRemoteConfig()
        assertEquals(3, RemoteConfig.timesLaunchedForReviewLimit)
        assertEquals(120, RemoteConfig.statementsForReviewLimit)
        assertEquals(100, RemoteConfig.basicStatementsCount)
        assertEquals(0, RemoteConfig.appPromotionCooldown)
        assertEquals(-1, RemoteConfig.appPromotionShowLimit)
        assertEquals(0, RemoteConfig.adsShowLimit)
        assertEquals("back_to_back", RemoteConfig.appsToPromote)

        // Positive values for the same three keys are taken as given.
        active.putAll(mapOf("times_launched_for_review_limit" to "5", "statements_for_review_limit" to "40",
            "basic_statements_count" to "30"))
        RemoteConfig.applyRemoteConfig()
        assertEquals(5, RemoteConfig.timesLaunchedForReviewLimit)
        assertEquals(40, RemoteConfig.statementsForReviewLimit)
        assertEquals(30, RemoteConfig.basicStatementsCount)
        // The "config_updated" reload sizes the basic set by the new count.
        idle()
        // The reload uses 30 rather than 100, so the selection follows the count applied last.
        assertEquals(30, StatementDeck.selectedStatements.size)
    }

    @Test fun adsEnabledReadsTrueFalseAndUnparsableAsTheDefault() {
        // Parsing ignores case, so "YES" counts as true and "off" as false. "maybe" is neither,
        // which leaves the default of false.
        for ((value, expected) in listOf("true" to true, "off" to false, "YES" to true, "maybe" to false)) {
            active["ads_enabled"] = value
            RemoteConfig.applyRemoteConfig()
            // The raw value doubles as the failure message, so a failing case names itself.
            assertEquals(value, expected, RemoteConfig.adsEnabled)
        }
    }

    @Test fun deckSplitsIntoBasicAndPremiumBySetting() {
        // Without the purchase every setting plays the basic set.
        val unpaid = deck(3)
        assertEquals(100, unpaid.size)
        assertEquals(unpaid, deck(2))
        buy()
        val basic = deck(1)
        val premium = deck(2)
        assertEquals(100, basic.size)
        assertEquals(250, premium.size)
        // After the premium load, the two counters hold the sizes of the halves of the full list:
        // 100 and 250.
        assertEquals(100 to 250, StatementDeck.firstHalfCount to StatementDeck.secondHalfCount)
        // The halves share no statement, and setting 3 is basic followed by premium, giving 350
        // distinct statements.
        assertTrue(premium.none { it in basic })
        assertEquals(basic + premium, deck(3))
        assertEquals(350, deck(3).toSet().size)
        // basicCount does not map one to one onto the basic set: a count of 10 still yields 20
        // statements, and 200 yields only 150.
        StatementDeck.basicCount = 10
        assertEquals(20, deck(1).size)
        StatementDeck.basicCount = 200
        assertEquals(150, deck(1).size)
    }

    @Test fun refreshKeepsShownStatementsOutOfTheReloadedDeck() {
        // Loads the basic set so that selectedStatements is filled, then marks two statements as
        // shown by removing them.
        deck(1)
        val shown = StatementDeck.selectedStatements.take(2)
        StatementDeck.selectedStatements.removeAll(shown)
        buy()
        StatementDeck.statementsSetting = 3
        // The refresh reloads with the purchase and setting 3, giving 350 statements, and leaves
        // out the 2 already shown: 350 - 2 = 348, kept in deck order.
        StatementDeck.refreshStatements(true)
        assertEquals(348, StatementDeck.selectedStatements.size)
        assertTrue(shown.none { it in StatementDeck.selectedStatements })
        assertEquals(StatementDeck.statements.filter { it !in shown }, StatementDeck.selectedStatements)
        assertEquals(350, StatementDeck.statements.size)
    }

    @Test fun labToColorClampsTheEndsAndGivesANeutralMidGrey() {
        // Inputs near 0 and near 100 clamp to opaque black and opaque white, while 50 gives equal
        // red, green and blue channels.
        assertEquals(0xFF000000.toInt(), AppUtils.labToColor(0.5f))
        assertEquals(0xFFFFFFFF.toInt(), AppUtils.labToColor(99.5f))
        assertEquals(0xFF777777.toInt(), AppUtils.labToColor(50f))
    }

    @Test fun charsEqualIgnoresCaseOnlyWhenAsked() {
        assertTrue(AppUtils.charsEqual('a', 'a', false))
        assertFalse(AppUtils.charsEqual('a', 'A', false))
        assertTrue(AppUtils.charsEqual('a', 'A', true))
        // A non-ASCII character whose lowercase form is 'k' matches 'k' when case is ignored.
        assertTrue(AppUtils.charsEqual('\u212A', 'k', true))
        assertFalse(AppUtils.charsEqual('a', 'b', true))
    }

    @Test fun smearHashMixesLikeMurmur3() {
        // Zero maps to zero. The other expectations are fixed outputs of the mixing, checked for a
        // small input, a mixed bit pattern and all bits set.
        assertEquals(0, AppUtils.smearHash(0))
        assertEquals(0xc3539a5d.toInt(), AppUtils.smearHash(1))
        assertEquals(0x6e163dcb, AppUtils.smearHash(0x12345678))
        assertEquals(0xbbeeb010.toInt(), AppUtils.smearHash(-1))
    }

    @Test fun priorityCodesFollowTheStatedRanking() {
        // 5 > 6 > 4 > 3 > 2, with 1 and 8 lowest.
        val rank = mapOf(5 to 0, 6 to 1, 4 to 2, 3 to 3, 2 to 4, 1 to 5, 8 to 5)
        for ((a, ra) in rank) for ((b, rb) in rank) {
            assertEquals("hasPriorityOver($a, $b)", ra < rb, AppUtils.hasPriorityOver(a, b))
        }
        // Over 0 to 9, codes 4, 5 and 6 are high and 2, 3 and 7 are mid; the remaining codes are
        // neither.
        assertEquals(listOf(4, 5, 6), (0..9).filter { AppUtils.isHighPriority(it) })
        assertEquals(listOf(2, 3, 7), (0..9).filter { AppUtils.isMidPriority(it) })
    }

    @Test fun eachQuestionListHas350AndFeedsItsLanguagesDeck() {
        // Bought, so deck(3) returns the whole 350-statement list for the chosen language.
        buy()
        val lists = mapOf("da" to AppUtils.getDanishQuestions(), "de" to AppUtils.getGermanQuestions(),
            "nb" to AppUtils.getNorwegianQuestions(), "sv" to AppUtils.getSwedishQuestions(),
            "pt" to AppUtils.getPortugueseQuestions(), "es" to AppUtils.getSpanishQuestions())
        for ((code, list) in lists) {
            assertEquals(code, 350, list.size)
            // The stored locale decides which list loadStatements reads.
            AppPreferences.preferences.edit().putString("PreferredLocale", code).commit()
            assertEquals(code, list.toList(), deck(3))
        }
    }
}
