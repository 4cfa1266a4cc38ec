/*
 * Supplies one constant to any code that takes a Provider of String.
 */
package app.ads

import app.util2.Provider

/**
 * A Provider that always returns the fixed label "default".
 */
object DefaultLabelProvider : Provider<String> {
    override fun get(): String {
        return "default"
    }
}
