/*
 * Checks the notification theme screen against the foreground notification that MainService posts.
 * The service is started for each test with overlay permission already granted. Each screen action
 * is read back from the service's last foreground notification, whose RemoteViews are inflated
 * into a FrameLayout. NotificationTheme gives the stored colours and PRESETS the fixed themes.
 * tearDown destroys the service and reloads OrientationStore, so a stored orientation does not
 * leak into the next test.
 */
package com.privitra.customscreenrotation

import android.app.Notification
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.privitra.customscreenrotation.activities.NotificationThemeActivity
import com.privitra.customscreenrotation.services.MainService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import rotation.NotificationTheme
import rotation.NotificationTheme.PRESETS
import rotation.OrientationController
import rotation.OrientationStore

@RunWith(RobolectricTestRunner::class)
class NotificationThemeTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * setCanDrawOverlays runs first through let, so the permission is in place before the service
     * is created; JUnit builds these fields afresh for each test.
     */
    private val service = ShadowSettings.setCanDrawOverlays(true)
        .let { Robolectric.buildService(MainService::class.java).create().startCommand(0, 0) }
    private val activity = Robolectric.buildActivity(NotificationThemeActivity::class.java).setup().get()

    @After
    fun tearDown() {
        service.destroy()
        OrientationStore.reload()
    }

    private fun click(id: Int) = activity.findViewById<View>(id)!!.performClick()

    /**
     * Reads the notification most recently passed to startForeground, so each check sees the
     * latest rebuild.
     */
    private fun notification(): Notification = shadowOf(service.get()).lastForegroundNotification

    /**
     * Applies the notification's RemoteViews to a throwaway parent, which gives real views whose
     * colours can be read.
     */
    private fun notificationView(): View = notification().contentView.apply(app, FrameLayout(app))

    /**
     * Compares the button's background colour and its SRC_ATOP tint with the given colours.
     */
    private fun assertButton(view: View, id: Int, background: Int, foreground: Int) {
        val button = view.findViewById<ImageView>(id)!!
        assertEquals(background, (button.background as ColorDrawable).color)
        assertEquals(PorterDuffColorFilter(foreground, PorterDuff.Mode.SRC_ATOP), button.colorFilter)
    }

    @Test
    fun themeCardStoresPresetAndStylesNotificationUntilReset() {
        assertEquals(app.getString(R.string.notification_theme_title), activity.findViewById<TextView>(R.id.tvToolbarTitle)!!.text)
        click(R.id.cvNotificationTheme3)
        // The third card maps to PRESETS[2]. As the assertions read each preset, index 0 is the
        // notification background, 1 the normal button tint, and 2 and 3 the selected button's
        // background and tint.
        val theme = PRESETS[2]
        assertTrue(theme.contentEquals(NotificationTheme.colors(app)))
        assertTrue(activity.findViewById<View>(R.id.cvNotificationTheme3)!!.isSelected)
        val view = notificationView()
        assertEquals(theme[0], (view.background as ColorDrawable).color)
        // The current orientation (-1) is drawn selected, the others normal.
        assertButton(view, R.id.btnUnspecified, theme[2], theme[3])
        assertButton(view, R.id.btnLandscape, theme[0], theme[1])

        click(R.id.tvResetTheme)
        // Resetting the theme restores PRESETS[0] and selects the first card.
        assertTrue(PRESETS[0].contentEquals(NotificationTheme.colors(app)))
        assertTrue(activity.findViewById<View>(R.id.cvNotificationTheme1)!!.isSelected)
        click(R.id.ivEnd)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun sampleRowStepsToNextPaletteColour() {
        click(R.id.llForeground)
        val palette = app.resources.getIntArray(R.array.notification_theme_colors)
        // Tapping the foreground row moves one place forward in the palette from the default
        // preset's foreground colour.
        val next = palette[palette.indexOf(PRESETS[0][1]) + 1]
        assertEquals(next, NotificationTheme.colors(app)[1])
        assertEquals(PorterDuffColorFilter(next, PorterDuff.Mode.SRC_ATOP),
            activity.findViewById<ImageView>(R.id.ivSampleForeground)!!.colorFilter)
    }

    @Test
    fun switchesStyleNotificationAndResetLayoutRestoresThem() {
        // Auto rotation is turned off, which is when the warning row shows, so that the switch
        // below has a visible row to hide.
        Settings.System.putInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)
        click(R.id.notification_privacy)
        click(R.id.use_blank_icon_for_notification)
        click(R.id.auto_rotate_warning)
        assertEquals(Notification.VISIBILITY_SECRET, notification().visibility)
        // The blank-icon switch replaces the small icon with ic_blank.
        assertEquals(R.drawable.ic_blank, notification().smallIcon.resId)
        assertEquals(View.GONE, notificationView().findViewById<View>(R.id.tvAutoRotateWarning)!!.visibility)

        // Reset layout sets all three switches back: public visibility, the portrait icon and a
        // visible warning.
        click(R.id.tvResetLayout)
        assertEquals(Notification.VISIBILITY_PUBLIC, notification().visibility)
        assertEquals(R.drawable.ic_portrait, notification().smallIcon.resId)
        assertEquals(View.VISIBLE, notificationView().findViewById<View>(R.id.tvAutoRotateWarning)!!.visibility)

        // The system notification row opens the app's notification settings.
        click(R.id.system_notification)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun orientationButtonSetsOrientationThroughReceiver() {
        // Clicking the inflated button fires its pending intent; idling the main looper lets the
        // receiver run before the check.
        notificationView().findViewById<View>(R.id.btnLandscape)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, OrientationController.getInstance().orientation)
        // After the click, landscape is drawn with the default theme's selected colours.
        assertButton(notificationView(), R.id.btnLandscape, PRESETS[0][2], PRESETS[0][3])
    }
}
