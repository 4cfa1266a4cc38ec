/*
 * Two fixed log messages as function objects: one for when the purchase product has loaded, one
 * for when a purchase ends.
 */
package com.vellaren.theblamegame.ui.activities

/**
 * Refresh message for DebugLog.log, built only when invoked.
 */
object UpgradeRefreshAction : () -> String {
    override fun invoke(): String = "Purchase product loaded, refreshing the price"
}

/**
 * Premium check message for DebugLog.log, built only when invoked.
 */
object PremiumCheckAction : () -> String {
    override fun invoke(): String = "Purchase ended, checking for premium"
}
