/*
 * Exercises helpers outside the app's screens against Robolectric shadows: Glide's header parser
 * helper, the SettingsHelper and PowerHelper checks, and the isStarted/isNotStarted lifecycle
 * extensions. It also covers the settings-opening intents with their fallback and toast, and
 * SwitchMenuView's custom attributes. Each device check flips a shadowed system value, such as
 * overlay permission, app-op mode, accelerometer rotation or screen state, and asserts that the
 * helper follows it both ways.
 */
package com.privitra.customscreenrotation

import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.device.PowerHelper
import app.device.SettingsHelper
import app.device.isNotStarted
import app.device.isStarted
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.ImageHeaderParserHelper
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser
import com.privitra.customscreenrotation.views.SwitchMenuView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class LibraryCallsTest {
    private val app = Launcher.app
    /**
     * Turns a hex string into bytes two digits at a time; for example "FFD8" gives 0xFF and 0xD8,
     * stored as the signed bytes -1 and -40.
     */
    private fun bytes(hex: String) = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    @Test
    fun headerParsersGiveFirstKnownOrientationAndType() {
        // One pool serves every stream-based call below; the ByteBuffer overload takes none.
        val pool = LruArrayPool()
        // JPEG whose APP1 EXIF block (big-endian TIFF) holds one entry: orientation (0x0112) = 6.
        val jpeg = ByteArrayInputStream(bytes("FFD8FFE10022457869660000" + "4D4D002A00000008" + "0001011200030000000100060000" + "00000000"))
        val png = bytes("89504E470D0A1A0A" + "00".repeat(18))
        val default = listOf(DefaultImageHeaderParser())
        // The default parser finds orientation 6 in the EXIF block.
        assertEquals(6, ImageHeaderParserHelper.getOrientation(default, jpeg, pool))
        // Reading 0xFF next shows the helper leaves the stream back at its first byte, so a caller
        // can still decode the image after probing it.
        assertEquals(0xFF, jpeg.read())
        // A null stream, and an image with no orientation entry, both give -1 rather than an
        // exception.
        assertEquals(-1, ImageHeaderParserHelper.getOrientation(default, null, pool))
        assertEquals(-1, ImageHeaderParserHelper.getOrientation(default, ByteArrayInputStream(png), pool))
        // The EXIF-based parser is listed first; getType still gives PNG, so the helper goes on to
        // the next parser when the first one does not name the type.
        val exifFirst = listOf(ExifInterfaceImageHeaderParser(), DefaultImageHeaderParser())
        val pngStream = ByteArrayInputStream(png)
        assertEquals(ImageType.PNG, ImageHeaderParserHelper.getType(exifFirst, pngStream, pool))
        // As with orientation, the type probe leaves the stream rewound to its first byte.
        assertEquals(0x89, pngStream.read())
        assertEquals(ImageType.PNG, ImageHeaderParserHelper.getType(exifFirst, ByteBuffer.wrap(png)))
        // A null stream gives UNKNOWN rather than throwing.
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserHelper.getType(exifFirst, null, pool))
    }

    @Test
    fun deviceChecks() {
        ShadowSettings.setCanDrawOverlays(true)
        assertTrue(SettingsHelper.canDrawOverlays(app))
        ShadowSettings.setCanDrawOverlays(false)
        assertFalse(SettingsHelper.canDrawOverlays(app))

        val ops = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // MODE_DEFAULT counts as no usage access; only MODE_ALLOWED makes hasUsageAccess true.
        ops.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_DEFAULT)
        assertFalse(SettingsHelper.hasUsageAccess(app))
        ops.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        assertTrue(SettingsHelper.hasUsageAccess(app))

        // With the setting never written, auto rotation is reported as on; writing 0 turns it off
        // and writing 1 turns it back on.
        assertFalse(SettingsHelper.isAutoRotationOff(app))
        Settings.System.putInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)
        assertTrue(SettingsHelper.isAutoRotationOff(app))
        Settings.System.putInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
        assertFalse(SettingsHelper.isAutoRotationOff(app))

        val power = shadowOf(app.getSystemService(PowerManager::class.java))
        // turnScreenOn(false) makes the shadowed PowerManager report the screen as not
        // interactive.
        power.turnScreenOn(false)
        assertFalse(PowerHelper.isScreenInteractive(app))
        power.turnScreenOn(true)
        assertTrue(PowerHelper.isScreenInteractive(app))
    }

    @Test
    fun settingsIntentsFallBackThenToast() {
        // The activity is only created here, so isNotStarted holds until start and resume run.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val activity = controller.get()
        assertTrue(activity.isNotStarted())
        controller.start().resume()
        assertTrue(activity.isStarted())

        // 7 is a request code chosen here; it must come back on the recorded for-result request.
        SettingsHelper.openNotificationSettings(activity, 7)
        val forResult = shadowOf(activity).nextStartedActivityForResult
        assertEquals(7, forResult.requestCode)
        // A new task would hand the result back at once, before the user changes anything.
        assertEquals(0, forResult.intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, forResult.intent.action)
        assertEquals(app.packageName, forResult.intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        // Usage access settings first target the app's own page through a package: URI.
        SettingsHelper.openUsageAccessSettings(activity)
        assertEquals("package:" + app.packageName, shadowOf(activity).nextStartedActivity.dataString)

        // Only the plain usage access screen exists: the app's own page falls back to it.
        shadowOf(app).checkActivities(true)
        // Registers a handler for the plain usage access action only, with the default category
        // that implicit intents need to match.
        val settings = ComponentName("com.android.settings", "Usage")
        shadowOf(app.packageManager).addActivityIfNotPresent(settings)
        shadowOf(app.packageManager).addIntentFilterForActivity(settings, IntentFilter(Settings.ACTION_USAGE_ACCESS_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        SettingsHelper.openUsageAccessSettings(activity)
        val plain = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, plain.action)
        // The fallback intent carries no data, so it matches the filter registered above, which
        // names no data scheme.
        assertNull(plain.data)
        // The fallback succeeded, so no toast has been shown.
        assertNull(ShadowToast.getTextOfLatestToast())
        // Nothing now handles the notification settings action, so the helper shows the
        // could-not-open toast instead.
        SettingsHelper.openNotificationSettings(activity, 7)
        assertEquals(app.getString(R.string.toast_could_not_open_setting), ShadowToast.getTextOfLatestToast())

        // The test expects isNotStarted to hold again once finish has been called.
        activity.finish()
        assertTrue(activity.isNotStarted())
    }

    @Test
    fun switchMenuViewReadsItsAttributesAndKeepsStatusInStep() {
        val context = ContextThemeWrapper(app, R.style.AppTheme)
        // Builds attributes with a title, an off-status text and a checked state, and adds the
        // on-status text only when withOn is true.
        fun attrs(withOn: Boolean) = Robolectric.buildAttributeSet().addAttribute(R.attr.menuTitle, "Privacy")
            .addAttribute(R.attr.menuStatusOff, "Shown").addAttribute(R.attr.menuChecked, "true")
            .apply { if (withOn) addAttribute(R.attr.menuStatusOn, "Hidden") }.build()
        val view = SwitchMenuView(context, attrs(true))
        val status = view.requireViewById<TextView>(R.id.statusText)
        val switch = view.requireViewById<CompoundButton>(R.id.menuSwitch)
        assertEquals("Privacy", view.requireViewById<TextView>(R.id.titleText).text.toString())
        assertTrue(switch.isChecked)
        // The view is checked from its attributes, so the on-status text shows at construction.
        assertEquals("Hidden", status.text.toString())
        // setChecked moves both the switch and the status text, in either direction.
        view.setChecked(false)
        assertFalse(switch.isChecked)
        assertEquals("Shown", status.text.toString())
        view.setChecked(true)
        assertEquals("Hidden", status.text.toString())
        // Without menuStatusOn the constructor throws IllegalArgumentException, so that attribute
        // is required.
        assertThrows(IllegalArgumentException::class.java) { SwitchMenuView(context, attrs(false)) }
    }
}
