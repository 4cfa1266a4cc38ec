/*
 * Finds the launcher activity through the package manager, so the run follows whatever the
 * manifest names, then builds and resumes it with Robolectric. The paused main looper advances two
 * seconds after start and after each of three next taps, so posted runnables and animations
 * finish. Texts come from a depth-first walk of shown views, and the screenshot draws the decor
 * view into a bitmap of its own size.
 */
package com.vellaren.theblamegame

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The app's start under Robolectric, its host here (see the README): Robolectric creates App from
 * the manifest, then this starts the manifest's launcher activity, taps next a few times, prints
 * the screen's visible texts and saves a screenshot to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Both !! fail the run when the manifest has no launcher entry.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        // setup runs create, start, post-create, resume and visible, so the view tree is attached
        // and measured.
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(2))
        val statement = activity.findViewById<TextView>(R.id.statement_text)
        println("Statement 1: " + statement.text)
        for (tap in 2..4) {
            activity.findViewById<View>(R.id.next_button).performClick()
            looper.idleFor(Duration.ofSeconds(2))
            println("Statement $tap: " + statement.text)
        }
        println("Visible texts: " + visibleTexts(activity.window.decorView))

        val root = activity.window.decorView
        // The qualifiers give 360 by 640 dp at xhdpi, twice the base density, so the screen is 720
        // by 1280 px.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/main-screen.png")
        // PNG is lossless, so the quality of 100 is ignored; the path is relative to the working
        // directory.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath} (${root.width}x${root.height})")
    }

    /**
     * isShown is false when the view or any ancestor is not visible, so hidden subtrees add
     * nothing.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
