/*
 * Holds one promo row: it inflates the more_apps_cell layout into itself and exposes its title,
 * description, icon and button so a parent view can fill them in.
 */
package com.vellaren.theblamegame.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

import com.vellaren.theblamegame.R

class MoreAppsCell(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    lateinit var titleText: TextView
    lateinit var descriptionText: TextView
    lateinit var image: ImageView
    lateinit var button: AppCompatButton

    init {
        inflate(context, R.layout.more_apps_cell, this)
    }

    /**
     * onFinishInflate only runs when this cell is itself inflated from XML, so a cell built in
     * code leaves these lateinit fields unset and reading them throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        titleText = findViewById(R.id.more_apps_cell_title)
        descriptionText = findViewById(R.id.more_apps_cell_description)
        image = findViewById(R.id.more_apps_cell_icon)
        button = findViewById(R.id.more_apps_cell_button)
    }
}
