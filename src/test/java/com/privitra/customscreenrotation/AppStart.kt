package com.privitra.customscreenrotation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app's start on this machine (not a test; the README's start command runs it): launches the
 * launcher activity, lets the splash run out and prints the screen it reached with its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val splash = Launcher.launch().get()
        Launcher.deliverConnectivity()
        println("Started " + splash.javaClass.simpleName + ": " + texts(splash.window.decorView))
        val next = Launcher.runOut() ?: error("The splash opened no screen")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(next.component!!.className) as Class<out Activity>
        val screen = Robolectric.buildActivity(cls, next).setup().get()
        println("Reached " + screen.javaClass.simpleName + ": " + texts(screen.window.decorView))
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
