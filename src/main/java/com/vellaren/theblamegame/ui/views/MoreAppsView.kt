/*
 * Builds a promo screen listing four other games. Once inflated, it looks up four cells and the
 * footer views, then fills each cell's title, description, icon and button from a fixed GameMode
 * list by position. It also wires rate, more-apps and per-cell click listeners that are given this
 * view. During layout it stretches the footer to fill any height left below the last cell,
 * recomputing only when the view's height changes.
 */
package com.vellaren.theblamegame.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.ads.GameMode
import app.promo.CellClickListener
import app.promo.MoreAppsClickListener
import app.promo.PromoActions
import app.promo.RateClickListener

import com.vellaren.theblamegame.R

import app.util.InstalledAppChecker

class MoreAppsView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    internal lateinit var firstCell: MoreAppsCell
    internal lateinit var secondCell: MoreAppsCell
    internal lateinit var thirdCell: MoreAppsCell
    internal lateinit var fourthCell: MoreAppsCell
    internal lateinit var versionText: TextView
    internal lateinit var moreAppsFooter: ConstraintLayout
    internal lateinit var scrollView: ScrollView
    internal lateinit var rateButton: AppCompatButton
    internal lateinit var moreAppsButton: AppCompatButton

    /**
     * Empty until onFinishInflate, which keeps onLayout from touching cells before they are found.
     */
    private var cells: List<MoreAppsCell> = listOf()
    /**
     * Order sets which game each cell shows: index 0 goes to the first cell, so Charades is on
     * top.
     */
    private var apps: List<GameMode> = listOf(GameMode.Charades, GameMode.NeverHaveIEver, GameMode.BackToBack, GameMode.WouldYouRather)

    var buttonPressedListener: PromoActions? = null

    /**
     * Footer sizing reruns only when the height differs from this; starting at zero, any first
     * non-zero height triggers it.
     */
    private var lastLayoutHeight: Int = NO_HEIGHT

    init {
        inflate(context, R.layout.more_apps_view, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        firstCell = findViewById(R.id.more_apps_cell_1)
        secondCell = findViewById(R.id.more_apps_cell_2)
        thirdCell = findViewById(R.id.more_apps_cell_3)
        fourthCell = findViewById(R.id.more_apps_cell_4)
        versionText = findViewById(R.id.more_apps_version_text)
        moreAppsFooter = findViewById(R.id.more_apps_footer)
        val contentLayout: ConstraintLayout = findViewById(R.id.more_apps_content)
        scrollView = findViewById(R.id.more_apps_scroll_view)
        rateButton = findViewById(R.id.more_apps_rate_button)
        moreAppsButton = findViewById(R.id.more_apps_our_apps_button)

        cells = listOf(firstCell, secondCell, thirdCell, fourthCell)
        rateButton.setOnClickListener(RateClickListener(this))
        moreAppsButton.setOnClickListener(MoreAppsClickListener(this))

        // Cells are filled only when there are as many cells as games; both lists hold four here,
        // and a mismatch leaves every cell showing its layout defaults.
        if (cells.size == apps.size) {
            for (i in apps.indices) {
                val cell = cells[i]
                val app = apps[i]

                // These when-expressions have no else branch, so they must cover every GameMode;
                // adding a mode fails to compile until a string is given here.
                cell.titleText.text = when (app) {
                    GameMode.MostLikely -> context.getString(R.string.APP_MOST_LIKELY)
                    GameMode.NeverHaveIEver -> context.getString(R.string.APP_IVE_NEVER)
                    GameMode.BackToBack -> context.getString(R.string.APP_BACK_TO_BACK)
                    GameMode.WouldYouRather -> context.getString(R.string.APP_WOULD_YOU_RATHER)
                    GameMode.Charades -> context.getString(R.string.APP_CHARADES)
                }
                cell.descriptionText.text = when (app) {
                    GameMode.MostLikely -> context.getString(R.string.APPS_MOST_LIKELY_DESCRIPTION)
                    GameMode.NeverHaveIEver -> context.getString(R.string.APPS_IVE_NEVER_DESCRIPTION)
                    GameMode.BackToBack -> context.getString(R.string.APPS_BACK_TO_BACK_DESCRIPTION)
                    GameMode.WouldYouRather -> context.getString(R.string.APPS_WOULD_YOU_RATHER_DESCRIPTION)
                    GameMode.Charades -> context.getString(R.string.APPS_CHARADES_DESCRIPTION)
                }
                // MostLikely has no icon case and falls to else, so its image is set to null.
                cell.image.setImageDrawable(
                    when (app) {
                        GameMode.NeverHaveIEver -> ContextCompat.getDrawable(
                            context,
                            R.drawable.never_have_i_ever_icon
                        )

                        GameMode.BackToBack -> ContextCompat.getDrawable(context, R.drawable.back_to_back_icon)
                        GameMode.WouldYouRather -> ContextCompat.getDrawable(
                            context,
                            R.drawable.would_you_rather_icon
                        )

                        GameMode.Charades -> ContextCompat.getDrawable(context, R.drawable.charades_icon)
                        else -> null
                    }
                )

                // Each button's listener carries its cell's game mode along with this view.
                cell.button.setOnClickListener(CellClickListener(this, app))

                // Install state is checked only here, once per inflation, so the labels do not
                // change if an app is installed while the view is shown.
                updateButtonState(cell, app)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (height != lastLayoutHeight) {
            val footerHeight = resources.getDimensionPixelSize(R.dimen.more_apps_footer_height)
            val lastCell: MoreAppsCell? = cells.lastOrNull()

            // With no cells yet nothing is stored, so a later layout pass retries.
            if (lastCell != null) {
                // Bottom edge of the last cell: its y, measured from its parent's top, plus its
                // height.
                val lastCellY: Float = lastCell.y + lastCell.height
                val layoutParams: ViewGroup.LayoutParams = moreAppsFooter.layoutParams

                // Example: height 2000, last cell bottom 1600 and footer dimension 300 give a gap
                // of 400, so the footer grows to 400; a gap of 250 leaves the params at 300.
                layoutParams.height = footerHeight
                if ((height - lastCellY).toInt() > footerHeight) {
                    // Remaining space is greater than the footer height. Increase to fill.
                    layoutParams.height = (height - lastCellY).toInt()

                    // Assigning the params requests another layout pass, which finds the height
                    // unchanged and skips this block.
                    moreAppsFooter.layoutParams = layoutParams
                }

                // Store the height so we don't do an infinite loop
                lastLayoutHeight = height
            }
        }
    }

    /**
     * Shows an open label and background when InstalledAppChecker reports the game installed,
     * otherwise a download label and background.
     */
    private fun updateButtonState(cell: MoreAppsCell, gameMode: GameMode) {
        if (InstalledAppChecker.isInstalled(gameMode, context)) {
            cell.button.text = context.getString(R.string.APPS_OPEN)
            cell.button.background = ContextCompat.getDrawable(context, R.drawable.open_button_background)
        } else {
            cell.button.text = context.getString(R.string.APPS_DOWNLOAD)
            cell.button.background = ContextCompat.getDrawable(context, R.drawable.download_button_background)
        }
    }

    companion object {
        private const val NO_HEIGHT = 0
    }
}
