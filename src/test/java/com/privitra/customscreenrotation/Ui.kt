package com.privitra.customscreenrotation

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.common.module.storage.AppPref
import com.privitra.customscreenrotation.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** What a user does on a screen: tap views and dialog buttons, read dialogs, see what opened. */
object Ui {
    val app get() = RuntimeEnvironment.getApplication()
    val pref get() = AppPref.getInstance(app)

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun main(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /** For each orientation icon, whether its circle has the selected fill. */
    fun litCircles(vararg icons: View) =
        icons.map { (it.background as GradientDrawable).color!!.defaultColor == app.getColor(R.color.selected_icon_bg) }

    fun tap(a: Activity, id: Int) {
        a.requireViewById<View>(id).performClick()
        idle()
    }

    val dialog get() = ShadowDialog.getLatestDialog() as AlertDialog

    /** The message of the dialog on screen, or null when none is showing. */
    fun message(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.requireViewById<TextView>(android.R.id.message)?.text?.toString()

    fun answer(button: Int = DialogInterface.BUTTON_POSITIVE) {
        dialog.getButton(button).performClick()
        idle()
    }

    /** The newest activity started since the previous call (the shadow hands the newest first), or null. */
    fun started(): Intent? = generateSequence { shadowOf(app).nextStartedActivity }.toList().firstOrNull()
}
