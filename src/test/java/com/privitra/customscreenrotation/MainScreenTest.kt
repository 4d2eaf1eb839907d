/*
 * Drives MainActivity's cards, drawer entries, offline dialogs and back handling under
 * Robolectric, reading started intents and dialog messages through Ui. A card tapped without its
 * permission starts nothing; the tapped screen opens only after the settings screen hands
 * RESULT_OK back with the permission granted. Each drawer entry follows the same steps: open the
 * drawer, tap the entry, let the slide settle, and assert the drawer has closed before checking
 * that entry's result. PermissionUtils' denial state is cleared after each test so that a refusal
 * does not carry into the next test.
 */
package com.privitra.customscreenrotation

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity.RESULT_OK
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.os.Process
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.common.module.activity.PrivacyPolicyActivity
import com.privitra.customscreenrotation.Ui.answer
import com.privitra.customscreenrotation.Ui.app
import com.privitra.customscreenrotation.Ui.message
import com.privitra.customscreenrotation.Ui.started
import com.privitra.customscreenrotation.Ui.tap
import com.privitra.customscreenrotation.activities.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @After
    fun forget() = utils.PermissionUtils.clearDenialState()

    /**
     * Asserts that the next started activity is of the given class.
     */
    private fun opened(cls: Class<*>) = assertEquals(cls.name, started()!!.component!!.className)

    /** Taps Allow on the permission dialog, grants what the settings screen asks for, and returns. */
    private fun allowInSettings(main: MainActivity, action: String, grant: () -> Unit) {
        answer()
        // The Allow tap must have started a settings screen with the expected action.
        val settings = started()!!
        assertEquals(action, settings.action)
        grant()
        // Hands the settings result back to main as a returning activity would, which lets the
        // pending tap go on.
        shadowOf(main).receiveResult(settings, RESULT_OK, null)
    }

    @Test
    fun cardsAskForTheirPermissionAndResumeAfterIt() {
        val ops = shadowOf(app.getSystemService(AppOpsManager::class.java))
        fun usageAccess(mode: Int) = ops.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, mode)
        // Usage access is refused from the start, so app rotation has to ask for both permissions.
        usageAccess(AppOpsManager.MODE_IGNORED)
        val main = Ui.main()
        for ((card, screen) in listOf(R.id.cvDeviceRotation to DeviceRotationActivity::class.java,
            R.id.cvAppSettings to AppSettingsActivity::class.java)) {
            // Overlay permission is withdrawn before each card, so each card asks for it again.
            ShadowSettings.setCanDrawOverlays(false)
            tap(main, card)
            // Without the permission, the tap opens nothing yet.
            assertNull(started())
            allowInSettings(main, Settings.ACTION_MANAGE_OVERLAY_PERMISSION) { ShadowSettings.setCanDrawOverlays(true) }
            opened(screen)
        }
        // App rotation needs usage access as well; each grant resumes the tap.
        ShadowSettings.setCanDrawOverlays(false)
        tap(main, R.id.cvAppRotation)
        allowInSettings(main, Settings.ACTION_MANAGE_OVERLAY_PERMISSION) { ShadowSettings.setCanDrawOverlays(true) }
        allowInSettings(main, Settings.ACTION_USAGE_ACCESS_SETTINGS) { usageAccess(AppOpsManager.MODE_ALLOWED) }
        opened(ParticularAppRotationActivity::class.java)
        // With both permissions held, a second tap opens the screen with no dialog in between.
        tap(main, R.id.cvAppRotation)
        opened(ParticularAppRotationActivity::class.java)

        // Notifications: the system prompt, then after a refusal the app's dialog and the settings page.
        tap(main, R.id.cvNotificationTheme)
        // The first notifications tap goes through the system permission request.
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(POST_NOTIFICATIONS, request.requestedPermissions.single())
        // Sending back a denial makes the next step the app's own dialog, which leads to the
        // notification settings page.
        main.onRequestPermissionsResult(request.requestCode, arrayOf(POST_NOTIFICATIONS), intArrayOf(PERMISSION_DENIED))
        allowInSettings(main, Settings.ACTION_APP_NOTIFICATION_SETTINGS) { shadowOf(app).grantPermissions(POST_NOTIFICATIONS) }
        opened(NotificationThemeActivity::class.java)
    }

    @Test
    fun drawerEntriesCloseTheDrawerAndRunTheirAction() {
        // Both values are stored before main opens, so the screen starts with them in place.
        Ui.pref.setValue("IS_FROM_PLAY_STORE", true)
        Ui.pref.setValue("EEA_USER", true)
        val main = Ui.main()
        val drawer = main.requireViewById<DrawerLayout>(R.id.drawerLayout)
        // The drawer slides frame by frame: let time pass, then run a frame's scroll step.
        fun settle() {
            Ui.idle(1000)
            drawer.computeScroll()
            Ui.idle()
        }
        fun entry(id: Int) {
            tap(main, R.id.ivEnd)
            settle()
            assertTrue(drawer.isDrawerOpen(GravityCompat.START))
            tap(main, id)
            settle()
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        }
        entry(R.id.tvCheckUpdateNav)
        assertEquals(main.getString(R.string.check_update_message), message())

        entry(R.id.tvLicenceCreditsNav)
        // The licence entry's intent is used to build the real screen, so the test can check what
        // its WebView loads.
        val licence = Robolectric.buildActivity(LicenseDetailActivity::class.java, started()).setup().get()
        assertEquals("file:///android_asset/license/license.html",
            shadowOf(licence.requireViewById<WebView>(R.id.wvAll)).lastLoadedUrl)
        // The asset must exist and have content, not just be named by the URL.
        assertTrue(app.assets.open("license/license.html").readBytes().isNotEmpty())

        entry(R.id.tvPrivacyPolicyNav)
        val policy = started()!!
        // The URL passed in the extra must be the one the policy screen loads.
        val url = policy.getStringExtra("url")!!
        val page = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, policy).setup().get()
        assertEquals(url, shadowOf(page.requireViewById<WebView>(R.id.wvAll)).lastLoadedUrl)

        entry(R.id.tvRateUsNav)
        // Rate us goes through a dialog; accepting it opens the store details page for this
        // package.
        answer()
        assertEquals("market://details?id=" + app.packageName, started()!!.dataString)

        entry(R.id.tvShareAppNav)
        // Share wraps the send intent in a chooser, so the ACTION_SEND intent is read from
        // EXTRA_INTENT.
        val send = started()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(main.getString(R.string.share_app_message)))

        // Consent: the form closes and the screen completes, which loads the banner now ads may show.
        entry(R.id.tvUserConsentNav)
        // A single child in rlAdsRec shows that the banner was added.
        assertEquals(1, main.requireViewById<android.view.ViewGroup>(R.id.rlAdsRec).childCount)

        entry(R.id.tvBuyAdFreeNav)
        assertEquals(main.getString(R.string.buy_ad_free_message), message())

        // The toolbar's rate icon (its buy icon is in PurchaseTest).
        tap(main, R.id.ivAppCenter)
        assertEquals(main.getString(R.string.rate_app_message), message())
    }

    @Test
    fun offlinePrivacyPolicyAndPurchaseShowNoInternet() {
        Launcher.setOnline(false)
        val main = Ui.main()
        // Offline, both the policy entry and the purchase icon show the no-internet dialog.
        for (id in listOf(R.id.tvPrivacyPolicyNav, R.id.ivInApp)) {
            tap(main, id)
            assertEquals(main.getString(R.string.no_internet_message), message())
            answer()
            // Dismissing the dialog opens nothing.
            assertNull(started())
        }
    }

    @Test
    fun secondBackWithinTwoSecondsExits() {
        val main = Ui.main()
        // The first back press only shows the exit toast.
        main.onBackPressed()
        assertEquals(main.getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast())
        // 2100 ms is past the two-second window, so the next press only starts a new window.
        Ui.idle(2100)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        // 1900 ms is still inside the window opened by the previous press, so this press finishes
        // the activity.
        Ui.idle(1900)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
