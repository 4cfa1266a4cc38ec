/*
 * Shows the upgrade offer as a card over a backdrop that fades in after layout, with the played
 * count and StatementDeck.secondHalfCount filled into the text. Buy, close and backdrop taps go to
 * listeners that get this activity. A local purchase_ended broadcast closes the popup once premium
 * is enabled. closePopup fades everything and finishes when the fade is done.
 */
package com.vellaren.theblamegame.ui.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ads.BillingManager
import app.lambda.AppPreferences
import app.statements.StatementDeck
import app.ui.ActivityClickListener
import app.ui.DeferredMoreAppsHideRunnable
import app.ui.LocalizedActivity
import app.ui.UpgradePopupBuyClickListener
import app.ui.UpgradePopupCloseListener
import app.ui.UpgradePopupFadeRunnable
import com.vellaren.theblamegame.R
import databinding.UpgradePopupBinding

/**
 * Offers the premium statements over the main screen once the basic ones are used up;
 * statements_count says how many were played.
 */
class UpgradePopupActivity : LocalizedActivity() {
    lateinit var binding: UpgradePopupBinding
    @JvmField
    var purchaseInProgress = false
    private var closing = false

    private val purchaseEndedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            purchaseInProgress = false
            if (AppPreferences.isSecondHalfEnabled()) {
                BillingManager.makePurchase(this@UpgradePopupActivity, this@UpgradePopupActivity)
                closePopup()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UpgradePopupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The played count and the second-half count fill POPUP_TEXT in that order; a missing
        // extra shows 0.
        binding.popupText.text = String.format(
            getString(R.string.POPUP_TEXT),
            intent.getIntExtra("statements_count", 0),
            StatementDeck.secondHalfCount)
        binding.buyButton.setOnClickListener(UpgradePopupBuyClickListener(this))
        binding.closeButton.setOnClickListener(UpgradePopupCloseListener(this))
        binding.root.setOnClickListener(ActivityClickListener(this, 1))
        // A clickable card takes its own taps, so only taps on the backdrop reach the root's
        // listener.
        binding.card.isClickable = true

        // The dimmed backdrop fades in behind the card.
        binding.root.background.mutate().alpha = 0
        // mutate above gives the root its own drawable state, so setting its alpha to zero does
        // not change other views sharing that background.
        binding.root.post(UpgradePopupFadeRunnable(this))
        // Registered here and unregistered in onDestroy, so the receiver listens for the
        // activity's whole life.
        LocalBroadcastManager.getInstance(this).registerReceiver(purchaseEndedReceiver, IntentFilter("purchase_ended"))
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(purchaseEndedReceiver)
    }

    /**
     * Back never finishes directly; it takes the same fade as close.
     */
    override fun onBackPressed() {
        closePopup()
    }

    /**
     * Fades the card away, then leaves with a fade.
     */
    fun closePopup() {
        // closing stays set, so later calls from back or the receiver return at once.
        if (closing) return
        closing = true
        binding.card.animate().alpha(0f).setDuration(FADE_MS).withEndAction(DeferredMoreAppsHideRunnable(binding.card, 1))
        binding.root.animate().alpha(0f).setDuration(FADE_MS)
        // finish waits for the 200 ms fade, then the exit uses a fade instead of the default
        // transition.
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }, FADE_MS)
    }

    companion object {
        private const val FADE_MS = 200L
    }
}
