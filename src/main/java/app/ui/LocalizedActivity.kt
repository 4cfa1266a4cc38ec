/*
 * Each screen applies the stored language when it is created, so a change reaches a screen only
 * the next time it is created.
 */
package app.ui

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import app.lambda.AppPreferences
import java.util.Locale

/**
 * Base of every screen: a stored language overrides the device's for this screen's resources.
 */
open class LocalizedActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        val code = AppPreferences.localeOverride()
        if (code == null) {
            super.attachBaseContext(newBase)
        } else {
            // Copies the configuration so that only the locale differs and the base context's own
            // configuration stays untouched.
            val configuration = Configuration(newBase.resources.configuration)
            configuration.setLocale(Locale(code))
            super.attachBaseContext(newBase.createConfigurationContext(configuration))
        }
    }
}
