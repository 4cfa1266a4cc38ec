package app.ads

/**
 * Click message for ReviewUtils.log, built only when invoked.
 */
internal object ClickLogAction : () -> String {
    override fun invoke(): String = "Interstitial ad clicked"
}
