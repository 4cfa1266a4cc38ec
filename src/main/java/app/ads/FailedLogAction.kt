/*
 * Supplies the interstitial-failed debug log text, built only when invoked.
 */
package app.ads

internal object FailedLogAction : () -> String {
    override fun invoke(): String = "Interstitial ad failed"
}
