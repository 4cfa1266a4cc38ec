package app.ads

/**
 * Dismiss message for DebugLog.log, built only when invoked.
 */
internal object DismissLogAction : () -> String {
    override fun invoke(): String = "Interstitial ad dismissed"
}
