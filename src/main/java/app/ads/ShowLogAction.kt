package app.ads

/**
 * Show message for DebugLog.log, built only when invoked.
 */
internal object ShowLogAction : () -> String {
    override fun invoke(): String = "Interstitial ad shown"
}
