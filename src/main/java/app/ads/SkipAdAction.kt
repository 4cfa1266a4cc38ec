/*
 * Supplies the interstitial-skipped debug log text, built only when invoked.
 */
package app.ads

internal object SkipAdAction : () -> String {
    override fun invoke(): String = "Interstitial ad skipped"
}
