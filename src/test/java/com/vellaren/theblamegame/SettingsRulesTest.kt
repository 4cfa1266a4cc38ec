/*
 * Covers the settings and rules screens reached from the main screen. It tests the basic and
 * premium switches and how they store the deck setting and reload StatementDeck, the language
 * dialog that stores a locale and restarts the main screen, each activity's language, and the
 * rules screen's expanding transition. Every test runs with the upgrade bought, which makes the
 * bottom menu open settings and lets the deck hold all 350 statements. Screens are opened the way
 * a user reaches them: by clicking on a fresh main screen and starting the intent it fired.
 */
package com.vellaren.theblamegame

import android.app.Activity
import android.content.Intent
import android.view.View
import app.lambda.AppPreferences
import app.statements.StatementDeck
import app.util.AppUtils
import com.vellaren.theblamegame.ui.activities.MainActivity
import com.vellaren.theblamegame.ui.activities.RulesActivity
import com.vellaren.theblamegame.ui.activities.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SettingsRulesTest {
    /**
     * The purchase is stored first so that the deck reload inside resetAppState loads all 350
     * statements.
     */
    @Before fun reset() {
        AppPreferences.preferences.edit().putBoolean("Chief1337NoScope", true).commit()
        resetAppState()
    }

    private fun openMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /** Taps [button] on a fresh main screen and starts the screen it asks for. */
    private fun <T : Activity> openFromMain(button: Int, cls: Class<T>): T {
        // Building the new screen from the fired intent passes on its extras, such as the rules
        // screen's start width.
        val main = openMain()
        main.findViewById<View>(button).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun openSettings() = openFromMain(R.id.bottom_menu, SettingsActivity::class.java).also { idle() }

    /**
     * The deck setting as settings stores it: "Basic", "Premium" or "All".
     */
    private fun stored() = AppPreferences.preferences.getString("StatementsSettings", null)

    @Test fun switchesStoreTheSettingAndReloadTheDeck() {
        val all = StatementDeck.statements.toList()
        // The first firstHalfCount statements form the basic half, and the rest are premium.
        val basic = all.take(StatementDeck.firstHalfCount)
        val premium = all.drop(StatementDeck.firstHalfCount)
        assertEquals(100, basic.size)
        val s = openSettings().binding
        // Under setting 3 both switches start checked.
        assertTrue(s.basicSwitch.isChecked && s.premiumSwitch.isChecked)

        // Turning premium off stores "Basic" and reloads both the deck and the selection to the
        // basic half alone.
        s.premiumSwitch.performClick()
        assertEquals("Basic", stored())
        assertEquals(basic, StatementDeck.statements.toList())
        assertEquals(basic, StatementDeck.selectedStatements)

        s.premiumSwitch.performClick()
        assertEquals("All", stored())
        assertEquals(all, StatementDeck.statements.toList())

        // Turning basic off with premium on stores "Premium", which goes with setting 2.
        s.basicSwitch.performClick()
        assertEquals("Premium", stored())
        assertEquals(premium, StatementDeck.statements.toList())
        assertEquals(2, StatementDeck.statementsSetting)
    }

    @Test fun turningBothSwitchesOffPutsOneBack() {
        val basic = StatementDeck.statements.take(StatementDeck.firstHalfCount)
        val s = openSettings().binding
        s.basicSwitch.performClick()
        assertEquals("Premium", stored())

        // Premium off too: basic is re-checked, and its listener stores basic only.
        s.premiumSwitch.performClick()
        assertTrue(s.basicSwitch.isChecked)
        assertFalse(s.premiumSwitch.isChecked)
        assertEquals("Basic", stored())
        assertEquals(basic, StatementDeck.statements.toList())

        // And the other way round: basic off re-checks premium.
        s.basicSwitch.performClick()
        assertFalse(s.basicSwitch.isChecked)
        assertTrue(s.premiumSwitch.isChecked)
        assertEquals("Premium", stored())
    }

    @Test fun languageDialogStoresReloadsAndRestartsMain() {
        val settings = openSettings()
        settings.binding.languageView.performClick()
        // Position 2 is Swedish.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        assertEquals("sv", AppPreferences.preferences.getString("PreferredLocale", null))
        // The deck reloads at once from the Swedish list.
        assertEquals(AppUtils.getSwedishQuestions().toList(), StatementDeck.statements.toList())
        val restart = shadowOf(settings).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // The restart clears the task, so MainActivity starts anew in the new language.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
        val main = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        assertEquals("sv", main.getString(R.string.LOCALE_IDENTIFIER))

        // Picking the language already stored does nothing.
        val deck = StatementDeck.statements
        settings.binding.languageView.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        // assertSame shows the deck list itself was not replaced, so no reload ran.
        assertSame(deck, StatementDeck.statements)
        assertNull(shadowOf(settings).nextStartedActivity)
    }

    @Test fun screensShowTheStoredLanguage() {
        // Stored before any screen opens, so each screen reads it when it is created.
        AppPreferences.preferences.edit().putString("PreferredLocale", "de").commit()
        assertEquals("de", openMain().getString(R.string.LOCALE_IDENTIFIER))
        assertEquals("de", openSettings().getString(R.string.LOCALE_IDENTIFIER))
        val rules = openFromMain(R.id.rules_button, RulesActivity::class.java)
        assertEquals("de", rules.getString(R.string.LOCALE_IDENTIFIER))
        // The application itself keeps the device's language.
        assertEquals("en", RuntimeEnvironment.getApplication().getString(R.string.LOCALE_IDENTIFIER))
    }

    @Test fun rulesOpenWithTheExpandingTransitionAndClose() {
        val main = openMain()
        main.findViewById<View>(R.id.rules_button).performClick()
        val intent = shadowOf(main).nextStartedActivity
        // The main screen passes the rules button's width, and the rules background later shrinks
        // back to that width.
        val startWidth = intent.getIntExtra("start_width", 0)
        assertTrue(startWidth > 0 && startWidth == main.rulesMenuView.width)
        val controller = Robolectric.buildActivity(RulesActivity::class.java, intent).create()
        val rules = controller.get()
        // Before the screen is shown, every view sits one screen width to the left.
        val offScreen = -rules.resources.displayMetrics.widthPixels.toFloat()
        assertTrue(rules.views.all { it.translationX == offScreen })
        // Robolectric runs the animations to their end while it shows the screen.
        controller.start().postCreate(null).resume().visible()
        assertTrue(rules.views.all { it.translationX == 0f })
        // Fully grown: the background is at full scale and the transition text has faded out.
        assertEquals(1f, rules.backgroundView.scaleX, 0f)
        assertEquals(0f, rules.animationText.alpha, 0f)

        // Closing is ignored while the screen still grows in.
        val close = rules.findViewById<View>(R.id.rules_close_button)
        close.performClick()
        idle()
        assertFalse(rules.isFinishing)

        close.performClick()
        idle()
        assertTrue(rules.views.all { it.translationX == offScreen })
        // Closing reverses the transition: the views slide back off, the background scales to
        // start width over full width, and the text returns to full opacity before the screen
        // finishes.
        assertEquals(startWidth.toFloat() / rules.backgroundView.width, rules.backgroundView.scaleX, 1e-6f)
        assertEquals(1f, rules.animationText.alpha, 0f)
        assertTrue(rules.isFinishing)
    }
}
