package app.ads

import app.util2.Provider

/**
 * A Provider that always returns the fixed label "default".
 */
object DefaultStringMapper : Provider<String> {
    override fun get(): String {
        return "default"
    }
}
