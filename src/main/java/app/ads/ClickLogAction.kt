package app.ads

/**
 * Click message for DebugLog.log, built only when invoked.
 */
internal object ClickLogAction : () -> String {
    override fun invoke(): String = "Interstitial ad clicked"
}
