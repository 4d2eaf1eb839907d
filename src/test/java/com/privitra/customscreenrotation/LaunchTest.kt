/*
 * Follows the launcher activity through the splash to the screen the splash opens, using
 * Launcher's helpers. Offline, the splash moves on without any broadcast. Online, it needs the
 * connectivity broadcast before runOut finds MainActivity. A stored isStatusChanged flag sends an
 * offline launch to DemoActivity instead of MainActivity.
 */
package com.privitra.customscreenrotation

import com.common.module.storage.AppPref
import com.privitra.customscreenrotation.activities.DemoActivity
import com.privitra.customscreenrotation.activities.MainActivity
import com.privitra.customscreenrotation.activities.SplashActivity
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun offlineLaunchReachesMain() {
        Launcher.setOnline(false)
        val splash = Launcher.launch().get()
        assertEquals(SplashActivity::class.java, splash.javaClass)
        // The version label is compared as exact text, so any change to it fails here.
        assertEquals("Version 1.0.5", splash.findViewById<TextView>(R.id.tvAppVersion)!!.text.toString())
        assertEquals(MainActivity::class.java.name, Launcher.runOut()!!.component!!.className)
    }

    @Test
    fun onlineLaunchWaitsForConnectivityThenReachesMain() {
        // There is no setOnline call here, so the shadowed ConnectivityManager keeps its default
        // active network and the splash waits for the broadcast.
        Launcher.launch()
        Launcher.deliverConnectivity()
        assertEquals(MainActivity::class.java.name, Launcher.runOut()!!.component!!.className)
    }

    @Test
    fun offlineWithChangedStatusReachesDemo() {
        Launcher.setOnline(false)
        AppPref.getInstance(Launcher.app).setValue("isStatusChanged", true)
        Launcher.launch()
        assertEquals(DemoActivity::class.java.name, Launcher.runOut()!!.component!!.className)
    }
}
