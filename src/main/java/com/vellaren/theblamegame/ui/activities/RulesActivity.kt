/*
 * Lays out the rules screen and gives its close button, title and text to the views list of
 * ExpandingTransitionActivity, along with the background and animation text, before prepareEntry.
 * The close button goes through RulesCloseListener.
 */
package com.vellaren.theblamegame.ui.activities

import android.os.Bundle
import android.view.View
import app.ui.ExpandingTransitionActivity
import app.ui.RulesCloseListener
import com.vellaren.theblamegame.R

/**
 * The game's rules, grown out of the main screen's rules button.
 */
class RulesActivity : ExpandingTransitionActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rules)

        val closeButton = findViewById<View>(R.id.rules_close_button)
        views.addAll(listOf(closeButton, findViewById(R.id.rules_title), findViewById(R.id.rules_text)))
        backgroundView = findViewById(R.id.rules_background)
        animationText = findViewById(R.id.rules_animation_text)
        closeButton.setOnClickListener(RulesCloseListener(this))

        prepareEntry()
    }
}
