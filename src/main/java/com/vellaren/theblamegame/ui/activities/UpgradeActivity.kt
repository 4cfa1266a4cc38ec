package com.vellaren.theblamegame.ui.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ads.BillingManager
import app.analytics.AnalyticsHolder
import app.bindings.UpgradeBinding
import app.lambda.AppPreferences
import app.statements.StatementDeck
import app.tasks.DelayedActivityTask
import app.ui.DeferredViewRunnable
import app.ui.ExpandingTransitionActivity
import app.ui.UpgradeActionListener
import app.ui.UpgradeBuyClickListener
import app.ui.UpgradeCloseListener
import app.ui.UpgradeDelayedRefreshTask
import app.ui.UpgradePremiumCheckTask
import com.vellaren.theblamegame.R

class UpgradeActivity : ExpandingTransitionActivity() {

    inner class PurchaseEndedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            runOnUiThread(UpgradePremiumCheckTask(this@UpgradeActivity))
        }
    }

    inner class ProductLoadedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            runOnUiThread(UpgradeDelayedRefreshTask(this@UpgradeActivity))
        }
    }

    companion object {
        const val analyticsEventPurchase = "upgrade_purchase"

        const val purchaseProductLoaded = "purchase_product_loaded"
        const val purchaseEnded = "purchase_ended"
    }

    lateinit var binding: UpgradeBinding
    lateinit var upgradeCompleteLayout: ConstraintLayout

    val productLoadedReceiver = ProductLoadedReceiver()
    val purchaseEndedReceiver = PurchaseEndedReceiver()

    /**
     * A custom back press action that ignores the request if the activity is transitioning
     * or in the middle of making a purchase.
     */
    override fun onBackPressed() {
        // Back is ignored mid-transition and after a purchase starts, so the billing flow and
        // slide animation can't be cut off.
        if (this.isTransitioning() || purchaseStarted) { return }
        // Once the upgrade is complete, back takes the same exit as tapping the completion screen,
        // so that screen leaves with the rest.
        if (upgradeComplete) {
            showUpgradeComplete()
        } else {
            this.startExitAnimation()
        }
    }

    /**
     * When set, the purchase receivers stay registered across the next pause and resume.
     */
    @JvmField
    var skipNextResume = false

    /**
     * The user wants to make the purchase. Start the purchase process and record
     * analytics.
     */
    fun startPurchase() {
        // Guards against a second purchase from a repeated tap or a resume with the stored flag
        // set.
        if (!purchaseStarted && !upgradeComplete) {
            purchaseStarted = true
            // The button stays unclickable for the rest of the flow; updatePriceText only
            // re-enables it when called again.
            binding.purchaseButton.isClickable = false

            val bundle = Bundle()
            bundle.putInt("statements", StatementDeck.reserveCount)
            bundle.putString("type", "purchase")
            AnalyticsHolder.firebaseAnalytics.logEvent(
                analyticsEventPurchase,
                bundle)

            // Slide the current views out and the completion screen in
            val windowWidthFloat = window.decorView.width.toFloat()
            // Parks the completion screen one window width to the right, off-screen, before it
            // becomes visible.
            upgradeCompleteLayout.translationX = windowWidthFloat
            upgradeCompleteLayout.visibility = View.VISIBLE
            for (view in views) {
                // Moving left by window width plus half the view's width clears any on-screen
                // view; with a 1080 px window and a 200 px view the shift is -1180.
                view.animate().translationX(-windowWidthFloat - view.width / 2)
                    .setDuration(300L)
                    .withEndAction(DeferredViewRunnable(view, 1))
            }

            // Both tasks wait 300 ms, the slide-out duration, and run in the order posted.
            Handler(Looper.getMainLooper()).postDelayed(
                DelayedActivityTask(
                    this,
                    1
                ), 300L)
            // Start the purchase flow once the views have slid out.
            Handler(Looper.getMainLooper()).postDelayed(
                {BillingManager.makePurchase(
                    this@UpgradeActivity,
                    this@UpgradeActivity)}, 300L)
        }
    }

    /**
     * Adds the completion screen to the animated views and leaves the Activity.
     */
    fun showUpgradeComplete() {

        // The completion screen joins the animated views so it animates out with them.
        views.add(upgradeCompleteLayout)
        this.startExitAnimation()
    }

    /**
     * Updates the text on the purchase button once the price has been loaded. Before the
     * price has been loaded, a loading spinner is displayed instead.
     */
    fun updatePriceText() {
        val details = BillingManager.pendingSkuDetails
        // A null value means the price hasn't loaded, so the spinner shows and the button can't be
        // tapped.
        if (details != null) {
            binding.loadingProgressBar.visibility = View.INVISIBLE
            binding.purchaseButton.text = details.price
            binding.purchaseButton.isClickable = true
        } else {
            binding.purchaseButton.text = null
            binding.purchaseButton.isClickable = false
            binding.loadingProgressBar.visibility = View.VISIBLE
        }
    }

    /**
     * Sets up the user interface, fetches the view references, adds click listeners,
     * and prepares the entry animation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = UpgradeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        upgradeCompleteLayout = findViewById(R.id.upgrade_complete_view)

        backgroundView = findViewById(R.id.upgrade_background)
        animationText = findViewById(R.id.upgrade_animation_text)
        views.addAll(listOf(
            binding.closeButton,
            binding.imageView,
            binding.imageStars,
            binding.titleText,
            binding.buttonContainer,
            binding.firstCheckmark,
            binding.secondCheckmark,
            binding.thirdCheckmark,
            binding.firstFeatureText,
            binding.secondFeatureText,
            binding.thirdFeatureText,
            binding.buttonContainer
        ))

        // The feature text counts the statements of both halves together.
        binding.firstFeatureText.text = String.format(
            getString(R.string.UPGRADE_FEATURE_ALL_STATEMENTS),
            StatementDeck.firstHalfCount + StatementDeck.secondHalfCount)

        binding.closeButton.setOnClickListener(UpgradeCloseListener(this))
        binding.purchaseButton.setOnClickListener(UpgradeBuyClickListener(this))

        // Sets the button state now, since the product-loaded broadcast may arrive later or not at
        // all.
        updatePriceText()

        binding.upgradeCompleteBinding.root.setOnClickListener(UpgradeActionListener(this))

        slideDirection = 2

        this.prepareEntry()
    }

    /**
     * Logs the screen view, registers the purchase receivers and starts the purchase
     * if the stored flag is set.
     */
    override fun onResume() {
        super.onResume()

        // Pairs with the early return in onPause: the receivers stayed registered, so registering
        // again and logging another screen view are skipped.
        if (skipNextResume) {
            skipNextResume = false
            return
        }

        AnalyticsHolder.firebaseAnalytics.logEvent("screen_view", Bundle().apply {
            putString("screen_name", "upgrade")
            putString("screen_class", "UpgradeActivity")
        })

        val localManager = LocalBroadcastManager.getInstance(applicationContext)
        localManager.registerReceiver(productLoadedReceiver, IntentFilter(purchaseProductLoaded))
        localManager.registerReceiver(purchaseEndedReceiver, IntentFilter(purchaseEnded))

        // While this flag is set, every resume that registers the receivers tries a purchase;
        // startPurchase ignores repeats.
        if (AppPreferences.preferences.getBoolean("Chief1337NoScope", false)) {
            this.startPurchase()
        }
    }

    /**
     * Unregisters the purchase receivers.
     */
    override fun onPause() {
        super.onPause()
        // Leaves the receivers registered so the skipped onResume doesn't need to register them
        // again.
        if (skipNextResume) return
        val localManager = LocalBroadcastManager.getInstance(applicationContext)
        localManager.unregisterReceiver(productLoadedReceiver)
        localManager.unregisterReceiver(purchaseEndedReceiver)
    }

    @JvmField
    var purchaseStarted = false
    @JvmField
    var upgradeComplete = false
}
