/*
 * Checks the splash screen's navigation timing and its required-permission flow by launching
 * through Launcher and moving the main looper clock forward in steps. opensMainAfter checks that
 * MainActivity opens exactly at the given delay and that nothing opens again afterwards, and both
 * timing tests use a 3000 ms delay. In the permission test, the splash's required permission list
 * is replaced, a permanent denial is simulated, and the return from the settings page leads on to
 * MainActivity. After each test the permission denial state is cleared.
 */
package com.privitra.customscreenrotation

import android.Manifest.permission.READ_PHONE_STATE
import android.app.Activity.RESULT_OK
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.provider.Settings
import com.privitra.customscreenrotation.Ui.answer
import com.privitra.customscreenrotation.Ui.app
import com.privitra.customscreenrotation.Ui.idle
import com.privitra.customscreenrotation.Ui.message
import com.privitra.customscreenrotation.Ui.pref
import com.privitra.customscreenrotation.Ui.started
import com.privitra.customscreenrotation.activities.MainActivity
import com.privitra.customscreenrotation.activities.SplashActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import utils.PermissionUtils

/** The splash is never stopped or backed out of here before it navigated: that ends the process. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @After
    fun forget() = PermissionUtils.clearDenialState()

    /**
     * Records the Play Store package as the installer, so the app sees a store install.
     */
    private fun fromStore() = shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")

    /** Nothing opens until ms has passed; then MainActivity opens, once. */
    private fun opensMainAfter(ms: Long) {
        // For 3000 ms, nothing has opened at 2900 ms and MainActivity has opened by 3000 ms; 16
        // more seconds then show that no later timer opens it a second time.
        idle(ms - 100)
        assertNull(started())
        idle(100)
        assertEquals(MainActivity::class.java.name, started()!!.component!!.className)
        idle(16000)
        assertNull(started())
    }

    @Test
    fun adFreeStoreInstallWaitsThreeSeconds() {
        fromStore()
        pref.setValue("REMOVE_ADS_KEY", true)
        Launcher.launch()
        opensMainAfter(3000)
    }

    @Test
    fun unfilledAdLeadsOnThreeSecondsLaterAndOnlyOnce() {
        fromStore()
        pref.setValue("CAN_REQUEST_ADS", true)
        Launcher.launch()
        // Runs the work that is already due, such as the ad request, before the 3000 ms count
        // begins.
        idle()
        opensMainAfter(3000)
    }

    @Test
    fun requiredPermissionIsAskedThenOpenedInSettings() {
        Launcher.setOnline(false)
        val splash = Launcher.launch().get() as SplashActivity
        // Replaced before the 3000 ms pass, so that the splash asks for this permission when its
        // timer fires.
        splash.requiredPermissions = arrayOf(READ_PHONE_STATE)
        idle(3000)
        val request = shadowOf(splash).lastRequestedPermission
        assertEquals(READ_PHONE_STATE, request.requestedPermissions.single())
        // Drains all started intents and checks that none names a component, meaning that no
        // screen opened while the permission request was open.
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component != null })
        // Denied for good: the explanation's Allow opens the app's settings page.
        splash.onRequestPermissionsResult(request.requestCode, arrayOf(READ_PHONE_STATE), intArrayOf(PERMISSION_DENIED))
        assertEquals(splash.getString(R.string.allow_read_phone_state_permission_text_2), message())
        answer()
        val settings = started()!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // Granting the permission before the result comes back from settings lets the splash move
        // on to MainActivity.
        shadowOf(app).grantPermissions(READ_PHONE_STATE)
        shadowOf(splash).receiveResult(settings, RESULT_OK, null)
        assertEquals(MainActivity::class.java.name, started()!!.component!!.className)
    }
}
