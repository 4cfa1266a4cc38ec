package app.ads

/**
 * Reset message for DebugLog.log, built only when invoked.
 */
internal object ResetAdAction : () -> String {
    override fun invoke(): String = "Interstitial ad reset"
}
