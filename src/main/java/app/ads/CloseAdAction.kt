/*
 * Supplies the interstitial-closed debug log text, built only when invoked.
 */
package app.ads

internal object CloseAdAction : () -> String {
    override fun invoke(): String = "Interstitial ad closed"
}
