package com.vellaren.theblamegame.ui.activities

import android.content.Intent
import android.os.Bundle
import app.analytics.AnalyticsHolder
import databinding.ActivitySettingsBinding
import app.lambda.AppPreferences
import language.LanguageCodes
import app.statements.StatementDeck
import app.modes.StatementsMode
import app.statements.StatementsSettingsCodec
import app.ui.ExpandingTransitionActivity
import app.ui.LanguageDialogListener
import app.ui.SettingsCloseListener
import app.ui.SettingsOptionOffListener
import app.ui.SettingsOptionOnListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.vellaren.theblamegame.R

class SettingsActivity : ExpandingTransitionActivity() {

    lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Register the content views with the base activity.
        views.addAll(listOf(
            binding.closeButton, binding.descriptionText, binding.separator, binding.basicSwitch, binding.premiumSwitch, binding.languageTitle, binding.languageText, binding.languageDisclosure
        ));
        backgroundView = binding.background;
        animationText = binding.animationText;

        // Statements configuration: 1 = basic only, 2 = premium only, 3 = all.
        val config: Int = StatementDeck.statementsSetting;
        // Any stored value other than 1, 2 or 3 leaves both switches off.
        val both = config == 3
        binding.basicSwitch.isChecked = both || config == 1;
        binding.premiumSwitch.isChecked = both || config == 2;
        // Each label is a format string filled with the statement count of that half of the deck.
        binding.basicSwitch.text = String.format(getString(R.string.SETTINGS_BASIC_STATEMENTS), StatementDeck.firstHalfCount);
        binding.premiumSwitch.text = String.format(getString(R.string.SETTINGS_PREMIUM_STATEMENTS), StatementDeck.secondHalfCount);
        binding.basicSwitch.setOnCheckedChangeListener(SettingsOptionOnListener(this));
        binding.premiumSwitch.setOnCheckedChangeListener(SettingsOptionOffListener(this));

        // Language configuration

        // Get the stored locale setting.
        val storedLocale: String? = AppPreferences.preferences.getString("PreferredLocale", "Default")

        // Get the matching language, falling back to the default one (1).
        val currentLocale: Int =
            storedLocale
                ?.let { code -> LanguageCodes.ids().find { id -> LanguageCodes.code(id).equals(code, ignoreCase = true) } }
                ?: 1

        // Update the UI.
        binding.languageText.text = getString(
            when (StatementsMode.ordinal(currentLocale)) {
                // The branch is picked by StatementsMode.ordinal of the id, and any index outside
                // 0..7 throws, so every language id needs a matching branch here.
                0 -> R.string.LANGUAGE_DEFAULT
                1 -> R.string.LANGUAGE_SWEDISH
                2 -> R.string.LANGUAGE_ENGLISH
                3 -> R.string.LANGUAGE_DANISH
                4 -> R.string.LANGUAGE_NORWEGIAN
                5 -> R.string.LANGUAGE_GERMAN
                6 -> R.string.LANGUAGE_SPANISH
                7 -> R.string.LANGUAGE_PORTUGUESE
                else -> throw NoWhenBranchMatchedException()
            }
        )
        binding.closeButton.setOnClickListener(SettingsCloseListener(this));
        binding.languageView.setOnClickListener(LanguageDialogListener(this))

        // Prepare entry transition
        slideDirection = 2;
        // slideDirection is set before prepareEntry so the entry transition is prepared with it.
        prepareEntry();
    }

    override fun onResume() {
        super.onResume()

        val params = Bundle()
        // This is logged on every resume, so returning to this screen counts as a new view.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "settings")
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "SettingsActivity")
        AnalyticsHolder.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    fun applyStatementsSettings(statementsSetting: Boolean) {
        // Force at least one setting to be set.
        if (!binding.basicSwitch.isChecked && !binding.premiumSwitch.isChecked) {
            // Both switches are now off, so one is turned back on instead of storing an empty
            // selection: true re-checks premium, false re-checks basic.
            if (statementsSetting) {
                binding.premiumSwitch.isChecked = true;
            }
            else {
                binding.basicSwitch.isChecked = true;
            }

            // Nothing is stored, reloaded or logged on this path.
            return;
        }

        // Apply new settings: 1 = basic only, 2 = premium only, 3 = all.
        val settings: Int = if (binding.basicSwitch.isChecked && binding.premiumSwitch.isChecked) {
            3;
        }
        else {
            if (binding.basicSwitch.isChecked) 1 else 2;
        }

        // The in-memory setting is updated before the statements are reloaded. apply() writes the
        // preference asynchronously.
        StatementDeck.statementsSetting = settings;
        AppPreferences.preferences.edit()
            .putString("StatementsSettings", StatementsSettingsCodec.nameOf(settings))
            .apply();
        StatementDeck.loadStatements();

        val params = Bundle()
        // Labels are picked by StatementsMode.ordinal of the setting, not the raw 1/2/3, and an
        // index outside 0..2 throws NoWhenBranchMatchedException.
        params.putString("settings", when (StatementsMode.ordinal(settings)) {
            0 -> "standard_only"
            1 -> "premium_only"
            2 -> "all"
            else -> throw NoWhenBranchMatchedException()
        })
        AnalyticsHolder.firebaseAnalytics.logEvent("settings_set_statements_settings", params)
    }

    /**
     * This does nothing when the chosen id equals the stored one. A missing or unmatched stored
     * code counts as id 1, so choosing 1 then saves nothing and does not restart.
     */
    fun applyLocale(locale: Int) {
        // Get the stored locale setting.
        val storedLocale: String? = AppPreferences.preferences.getString("PreferredLocale", "Default")

        // Get the matching language, falling back to the default one (1).
        val currentLocale: Int =
            storedLocale
                ?.let { code -> LanguageCodes.ids().find { id -> LanguageCodes.code(id).equals(code, ignoreCase = true) } }
                ?: 1

        // Update the locale setting.
        if (currentLocale != locale) {
            // Save the new locale.
            AppPreferences.preferences.edit()
                .putString("PreferredLocale", LanguageCodes.code(locale))
                .apply()

            // Reload the statements.
            StatementDeck.refreshStatements(false)

            // User analytics.
            val params = Bundle()
            params.putString("language", when (StatementsMode.ordinal(locale)) {
                0 -> "default"
                1 -> "swedish"
                2 -> "english"
                3 -> "danish"
                4 -> "norwegian"
                5 -> "german"
                6 -> "spanish"
                7 -> "portuguese"
                else -> throw NoWhenBranchMatchedException()
            })
            AnalyticsHolder.log(params)
            AnalyticsHolder.send()

            // Re-create the main activity with new settings
            val mainActivityIntent = Intent(this, MainActivity::class.java)
            // NEW_TASK with CLEAR_TASK finishes every activity in the task, this one included, so
            // MainActivity starts as the only activity under the new locale.
            mainActivityIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            this.startActivity(mainActivityIntent)
        }
    }

    companion object {

        const val UNSET: Int = 0
    }

}
