package app.ads

/**
 * Impression message for DebugLog.log, built only when invoked.
 */
internal object ImpressionLogAction : () -> String {
    override fun invoke(): String = "Interstitial ad impression"
}
