/*
 * Shows a card for the game in the promotion_app extra. onCreate picks that game's title,
 * description and icon, wires the store and dismiss buttons to listeners that get this activity,
 * and starts the card small with a posted grow. Back and the listeners meet in actionComplete,
 * which marks the action done and runs the shrink; actionCompleted lets back trigger it only once.
 */
package com.vellaren.theblamegame.ui.activities

import android.os.Bundle
import androidx.core.content.ContextCompat
import app.ads.GameMode
import app.ui.AppPromotionDismissListener
import app.ui.AppPromotionStoreListener
import app.ui.LocalizedActivity
import app.ui.PromoButtonGrowRunnable
import app.ui.PromoShrinkRunnable
import com.vellaren.theblamegame.R
import databinding.ActivityAppPromotionBinding

/**
 * Promotes one of the maker's games, the GameMode in the "promotion_app" extra: its store button
 * leaves for the store, dismiss shrinks the card away.
 */
class AppPromotionActivity : LocalizedActivity() {
    lateinit var binding: ActivityAppPromotionBinding
    lateinit var promotedApp: GameMode
    @JvmField
    var actionCompleted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppPromotionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws when the extra is missing or holds another type, so whoever starts this
        // screen must put a GameMode there.
        promotedApp = intent.getSerializableExtra("promotion_app") as GameMode
        // An exhaustive when destructured into three resource ids, so every GameMode needs its own
        // title, description and icon.
        val (title, description, icon) = when (promotedApp) {
            GameMode.MostLikely -> Triple(R.string.APP_MOST_LIKELY, R.string.APPS_MOST_LIKELY_DESCRIPTION, R.drawable.app_icon)
            GameMode.NeverHaveIEver -> Triple(R.string.APP_IVE_NEVER, R.string.APPS_IVE_NEVER_DESCRIPTION, R.drawable.never_have_i_ever_icon)
            GameMode.BackToBack -> Triple(R.string.APP_BACK_TO_BACK, R.string.APPS_BACK_TO_BACK_DESCRIPTION, R.drawable.back_to_back_icon)
            GameMode.WouldYouRather -> Triple(R.string.APP_WOULD_YOU_RATHER, R.string.APPS_WOULD_YOU_RATHER_DESCRIPTION, R.drawable.would_you_rather_icon)
            GameMode.Charades -> Triple(R.string.APP_CHARADES, R.string.APPS_CHARADES_DESCRIPTION, R.drawable.charades_icon)
        }
        binding.promoTitle.text = getString(title)
        binding.promoDescription.text = getString(description)
        binding.promoIcon.setImageDrawable(ContextCompat.getDrawable(this, icon))
        binding.promoStoreButton.setOnClickListener(AppPromotionStoreListener(this))
        binding.promoDismissButton.setOnClickListener(AppPromotionDismissListener(this))

        // The card grows in from the size it shrinks back to.
        binding.promoCard.scaleX = 0.3f
        binding.promoCard.scaleY = 0.3f
        // post delays the grow until the card is attached to the window.
        binding.promoCard.post(PromoButtonGrowRunnable(this))
    }

    override fun onBackPressed() {
        if (!actionCompleted) {
            actionComplete()
        }
    }

    fun actionComplete() {
        actionCompleted = true
        PromoShrinkRunnable(this).run()
    }
}
