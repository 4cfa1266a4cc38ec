package app.ads

/**
 * Dismiss message for ReviewUtils.log, built only when invoked.
 */
internal object DismissLogAction : () -> String {
    override fun invoke(): String = "Interstitial ad dismissed"
}
