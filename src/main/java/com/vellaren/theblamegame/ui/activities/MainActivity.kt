/*
 * Runs the statement round. onCreate finds the views, wires taps and loads the next-statement
 * sound, then posts MainStartupRunnable; taps count only after startGame clears nextBlocked. Each
 * showNextQuestion plays the sound, keeps the screen on for ten more minutes, counts the statement
 * for this screen, for ads and for reviews, and slides the text out for StatementRotateRunnable.
 * The public flags are shared with the listeners and runnables built with this activity.
 * shouldShowOffer, showOffer and prepareReview hold the ad and review checks. The more-apps panel
 * opens and closes by animation, and a second tap during a slide is ignored.
 */
package com.vellaren.theblamegame.ui.activities

import android.content.pm.ActivityInfo
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.ads.InterstitialAdManager
import app.ads.RemoteConfig
import app.ads.ReviewPrompter
import app.ads.SkipAdAction
import app.analytics.AnalyticsHolder
import app.helpers.DebugLog
import app.lambda.AppPreferences
import app.promo.PromoActions
import app.statements.StatementDeck
import app.ui.ActivityClickListener
import app.ui.BottomMenuSettingsRunnable
import app.ui.DeferredMoreAppsHideRunnable
import app.ui.DeferredViewRunnable
import app.ui.HideMoreAppsRunnable
import app.ui.KeepScreenOnClearRunnable
import app.ui.LocalizedActivity
import app.ui.MainNextClickListener
import app.ui.MainRulesClickListener
import app.ui.MainShowNextClickListener
import app.ui.MainStartupRunnable
import app.ui.NoOpClickListener
import app.ui.ReviewFlowListener
import app.ui.SoundLoadListener
import app.ui.StatementRotateRunnable
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.vellaren.theblamegame.R
import com.vellaren.theblamegame.ui.views.MoreAppsView
import review.ReviewFlow

/**
 * The main screen: one statement at a time from StatementDeck, the rules and bottom menu buttons
 * and the more-apps panel. After each statement StatementAnimationEndListener decides what, if
 * anything, is shown over it.
 */
class MainActivity : LocalizedActivity() {
    lateinit var statementText: TextView
    lateinit var rulesMenuView: View
    lateinit var bottomMenuView: View
    lateinit var bottomMenuText: TextView
    lateinit var moreAppsContent: View
    lateinit var moreAppsBackground: View
    lateinit var moreAppsPanView: View
    lateinit var moreAppsView: MoreAppsView
    lateinit var reviewManager: ReviewManager

    @JvmField var screenOpening = false
    @JvmField var promotionShowing = false
    @JvmField var overlayOpen = false
    @JvmField var isAnimating = false
    /**
     * startGame clears nextBlocked; advance ignores taps while it is set.
     */
    @JvmField var nextBlocked = true
    /**
     * Checked before each play, so statements shown before the sample has loaded are silent.
     */
    @JvmField var soundsLoaded = false
    @JvmField var bottomAnimating = false
    @JvmField var inForeground = false
    @JvmField var moreAppsAnimating = false
    /**
     * moreAppsOpen is set when the open slide starts. Back during that slide goes to
     * closeMoreApps, which then returns without acting because moreAppsAnimating is set.
     */
    @JvmField var moreAppsOpen = false
    @JvmField var showUpgradePopup = false
    /**
     * statementsCount holds the deck's shown count from the moment the basic deck ran out.
     */
    @JvmField var statementsCount = 0
    @JvmField var offerSuppressed = false
    @JvmField var promotionPending = true
    /**
     * Counts statements for this screen, apart from the ad and review counters raised beside it.
     */
    @JvmField var shownCount = 0

    /**
     * Main-thread handler for the delayed screen-on clear and panel hide; onDestroy removes all
     * its callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One instance, so removeCallbacks in showNextQuestion finds and cancels the pending clear.
     */
    private val keepScreenOnClear = KeepScreenOnClearRunnable(this)
    private lateinit var soundPool: SoundPool
    private var nextSound = 0
    private var settingsMenuShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        statementText = findViewById(R.id.statement_text)
        rulesMenuView = findViewById(R.id.rules_button)
        bottomMenuView = findViewById(R.id.bottom_menu)
        bottomMenuText = findViewById(R.id.bottom_menu_text)
        moreAppsContent = findViewById(R.id.main_more_apps_content)
        moreAppsBackground = findViewById(R.id.main_more_apps_background)
        moreAppsPanView = findViewById(R.id.main_more_apps_pan)
        moreAppsView = findViewById(R.id.main_more_apps_view)
        reviewManager = ReviewManagerFactory.create(this)

        findViewById<View>(R.id.statement_area).setOnClickListener(MainNextClickListener(this))
        findViewById<View>(R.id.next_button).setOnClickListener(MainShowNextClickListener(this))
        rulesMenuView.setOnClickListener(MainRulesClickListener(this))
        bottomMenuView.setOnClickListener(ActivityClickListener(this, 0))
        findViewById<View>(R.id.more_apps_button).setOnClickListener { openMoreApps() }
        moreAppsBackground.setOnClickListener { closeMoreApps() }
        moreAppsPanView.setOnClickListener { closeMoreApps() }
        // The listener makes the content take its own taps.
        moreAppsContent.setOnClickListener(NoOpClickListener.INSTANCE)
        // Leaving for another app or the store closes the panel behind the user's back.
        moreAppsView.buttonPressedListener = PromoActions { handler.postDelayed(HideMoreAppsRunnable(this), 500L) }

        settingsMenuShown = AppPreferences.isSecondHalfEnabled()
        if (settingsMenuShown) {
            bottomMenuText.text = getString(R.string.MENU_SETTINGS)
            bottomMenuView.setBackgroundResource(R.drawable.settings_background)
        }

        soundPool = SoundPool.Builder().setMaxStreams(1).build()
        soundPool.setOnLoadCompleteListener(SoundLoadListener(this))
        // load is asynchronous; the listener set above hears when the sample is ready.
        nextSound = soundPool.load(this, R.raw.next_statement, 1)

        // Posting waits for the first layout, so the widths the slide animations use are known.
        statementText.post(MainStartupRunnable(this))
    }

    override fun onResume() {
        super.onResume()
        inForeground = true
        // The screens these flags guard have closed once this one is back in front.
        screenOpening = false
        promotionShowing = false
        if (!moreAppsOpen) {
            // Opening the panel locks the orientation, so it is unlocked here only when the panel
            // is closed.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        // The purchase suppresses the ad offer.
        offerSuppressed = AppPreferences.isSecondHalfEnabled()
        // A purchase made while the screen was away slides the old label out. settingsMenuShown
        // and bottomAnimating are set first, so a later resume cannot start the slide again.
        if (offerSuppressed && !settingsMenuShown && !bottomAnimating) {
            settingsMenuShown = true
            bottomAnimating = true
            val offset = window.decorView.width.toFloat()
            // From centred, the label moves left by half the screen plus half its own width, so
            // its right edge lands on the screen's left edge. On a 720 px screen, a 200 px label
            // moves by -460: its centre goes from 360 to -100 and its right edge to 0.
            bottomMenuText.animate().translationX(-offset / 2 - bottomMenuText.width / 2).setDuration(SLIDE_OUT_MS)
                .withEndAction(BottomMenuSettingsRunnable(this, offset))
        }
    }

    override fun onPause() {
        super.onPause()
        inForeground = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // null matches every callback and message, so the pending screen-on clear and panel hide
        // are both dropped.
        handler.removeCallbacksAndMessages(null)
        soundPool.release()
    }

    override fun onBackPressed() {
        // Back first closes an open panel; the activity leaves only once the panel is closed.
        if (moreAppsOpen) closeMoreApps() else super.onBackPressed()
    }

    fun isActive(): Boolean = inForeground && !isFinishing

    /**
     * Shows the first statement once the screen is laid out; next stays blocked until then.
     */
    fun startGame() {
        nextBlocked = false
        showNextQuestion()
    }

    /**
     * A tap on the statement.
     */
    fun advance() {
        // Only taps on the statement area are logged, with source tap; the next button goes
        // through MainShowNextClickListener.
        if (!nextBlocked) {
            showNextQuestion()
            val bundle = Bundle()
            bundle.putString("source", "tap")
            AnalyticsHolder.firebaseAnalytics.logEvent("show_next_question", bundle)
        }
    }

    /**
     * Slides the statement out; StatementRotateRunnable puts the next one in and its end listener,
     * StatementAnimationEndListener, clears isAnimating.
     */
    fun showNextQuestion() {
        isAnimating = true
        if (soundsLoaded) {
            // Full volume on both sides, priority 1, no loop, normal rate.
            soundPool.play(nextSound, 1f, 1f, 1, 0, 1f)
        }
        // Each statement sets the flag again and pushes the clear back, so the screen can turn off
        // ten minutes after the last statement.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        handler.removeCallbacks(keepScreenOnClear)
        handler.postDelayed(keepScreenOnClear, KEEP_SCREEN_ON_MS)

        // The basic deck is used up without the purchase: offer the rest with the refill.
        if (StatementDeck.selectedStatements.isEmpty() && !AppPreferences.isSecondHalfEnabled()) {
            // Records that the popup is due and how many statements the deck has shown; once
            // premium is owned, this never fires.
            showUpgradePopup = true
            statementsCount = StatementDeck.shownCount
        }
        // Three counters move together: this screen's, the ad limit's and the review limit's.
        shownCount++
        InterstitialAdManager.shownCount++
        ReviewPrompter.eventCount++

        val offset = window.decorView.width.toFloat()
        // The same slide-out as the bottom menu; the end action gets the screen width.
        statementText.animate().translationX(-offset / 2 - statementText.width / 2).setDuration(SLIDE_OUT_MS)
            .withEndAction(StatementRotateRunnable(this, offset))
    }

    /**
     * The ad is offered once adsShowLimit statements have been shown since the last one, while
     * ads are on; without a loaded ad the offer is skipped and a load started.
     */
    fun shouldShowOffer(): Boolean {
        // With adsShowLimit 5, a count of 4 returns false here and 5 goes on; with ads turned off,
        // the method always stops here.
        if (InterstitialAdManager.shownCount < RemoteConfig.adsShowLimit || !InterstitialAdManager.isAdEnabled()) {
            return false
        }
        if (InterstitialAdManager.interstitialAd == null) {
            // With no ad loaded, the skip is logged and a load begins, so the ad can be shown at a
            // later statement.
            DebugLog.log(InterstitialAdManager, SkipAdAction)
            InterstitialAdManager.loadAd()
            return false
        }
        return true
    }

    fun showOffer() {
        InterstitialAdManager.interstitialAd?.show(this)
    }

    /**
     * Once reviews may be asked for: the first request, with no earlier one stored, goes straight
     * to the review manager when enough statements were shown; later ones launch a loaded flow
     * from StatementAnimationEndListener, so one is loaded here.
     */
    fun prepareReview() {
        if (!ReviewPrompter.canRequestReview()) return
        // The stored time defaults to -1, and only a positive value counts as an earlier request.
        if (AppPreferences.preferences.getLong("LastTimeRequestedReview", -1L) > 0L) {
            if (ReviewPrompter.reviewFlow == null) ReviewPrompter.loadReviewFlow()
        } else if (ReviewPrompter.eventCount >= RemoteConfig.statementsForReviewLimit) {
            // The count restarts and the time is stored before the request, so this branch runs
            // once and later calls take the loaded-flow branch.
            ReviewPrompter.eventCount = 0
            ReviewFlow.stamp()
            reviewManager.requestReviewFlow().addOnCompleteListener(ReviewFlowListener(this))
        }
    }

    private fun openMoreApps() {
        // Ignored while the panel is open or sliding, so repeated taps start only one animation.
        if (moreAppsOpen || moreAppsAnimating) return
        moreAppsOpen = true
        moreAppsAnimating = true
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        moreAppsBackground.alpha = 0f
        moreAppsBackground.visibility = View.VISIBLE
        moreAppsBackground.animate().alpha(1f).setDuration(PANEL_MS)
        // The content starts a full window height below and slides up over 300 ms while the
        // background fades in.
        moreAppsContent.translationY = window.decorView.height.toFloat()
        moreAppsContent.visibility = View.VISIBLE
        moreAppsContent.animate().translationY(0f).setDuration(PANEL_MS).withEndAction(DeferredViewRunnable(this, 0))
    }

    private fun closeMoreApps() {
        if (!moreAppsOpen || moreAppsAnimating) return
        moreAppsOpen = false
        moreAppsAnimating = true
        moreAppsPanView.visibility = View.GONE
        moreAppsBackground.animate().alpha(0f).setDuration(PANEL_MS)
        moreAppsContent.animate().translationY(window.decorView.height.toFloat()).setDuration(PANEL_MS)
            .withEndAction(DeferredMoreAppsHideRunnable(this, 0))
    }

    companion object {
        private const val SLIDE_OUT_MS = 150L
        private const val PANEL_MS = 300L
        private const val KEEP_SCREEN_ON_MS = 10 * 60 * 1000L
    }
}
