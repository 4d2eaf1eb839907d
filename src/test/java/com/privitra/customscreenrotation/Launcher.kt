package com.privitra.customscreenrotation

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Launches the app as a phone's launcher does and follows it to the screen the splash opens. */
object Launcher {
    val app get() = RuntimeEnvironment.getApplication()

    fun setOnline(online: Boolean) {
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        if (!online) cm.setActiveNetworkInfo(null)
    }

    /** The MAIN/LAUNCHER activity that the manifest names, started with its launcher intent. */
    fun launch(): ActivityController<out Activity> {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        intent.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<out Activity>
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** Online, the connectivity broadcast that a phone sends when the receiver registers. */
    fun deliverConnectivity() {
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the splash run out and returns the next activity it started, or null. */
    fun runOut(): Intent? {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        return shadowOf(app).nextStartedActivity
    }
}
