/*
 * Drives the device rotation screen under Robolectric and checks what a tile tap leaves behind:
 * the mode stored in OrientationController, which tile carries the selected background, and the
 * vibration and service start that preferences turn on. It also checks what a freshly built screen
 * shows. Overlay permission is granted before each test so the screen can open. open builds a new
 * activity on every call, so reopening shows the stored mode read back rather than state kept by
 * the first instance.
 */
package com.privitra.customscreenrotation

import android.graphics.drawable.GradientDrawable
import android.os.Vibrator
import android.view.View
import com.common.module.storage.AppPref
import com.privitra.customscreenrotation.activities.DeviceRotationActivity
import com.privitra.customscreenrotation.services.MainService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import rotation.OrientationController

@RunWith(RobolectricTestRunner::class)
class DeviceRotationTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Maps each orientation value to the tile whose background marks it as selected; 101 and 102
     * are the two lie tiles, and a value with no entry here, such as 5 below, highlights nothing.
     */
    private val tiles = mapOf(
        -1 to R.id.llUnSpecified, 0 to R.id.llLandscape, 1 to R.id.llPortrait, 6 to R.id.llSensorLandscape,
        7 to R.id.llSensorPortrait, 8 to R.id.llRevLandscape, 9 to R.id.llRevPortrait, 10 to R.id.llForceSensor,
        101 to R.id.llLieRight, 102 to R.id.llLieLeft
    )

    @Before
    fun overlay() = ShadowSettings.setCanDrawOverlays(true)

    private fun open() = Robolectric.buildActivity(DeviceRotationActivity::class.java).setup().get()

    /** The values whose tiles show the selected background. */
    private fun highlighted(a: DeviceRotationActivity) =
        tiles.filter { a.findViewById<View>(it.value)!!.background is GradientDrawable }.keys

    private fun tap(a: DeviceRotationActivity, id: Int) = a.findViewById<View>(id)!!.performClick()

    @Test
    fun tapStoresHighlightsVibratesResetsAndIsShownOnReopen() {
        AppPref.getInstance(app).setValue("VIBRATE", true)
        AppPref.getInstance(app).setValue("MAIN_SERVICE", true)
        val a = open()
        // In a fresh state the stored mode is -1, so only the unspecified tile is selected.
        assertEquals(setOf(-1), highlighted(a))
        tap(a, R.id.cvLandscape)
        assertEquals(0, OrientationController.getInstance().orientation)
        assertEquals(setOf(0), highlighted(a))
        assertEquals(listOf(true, false), Ui.litCircles(a.findViewById(R.id.ivLandscape)!!, a.findViewById(R.id.ivPortrait)!!))
        // With VIBRATE set, the tap vibrates for 100 ms; the second test leaves VIBRATE unset and
        // sees no vibration.
        assertEquals(100L, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)
        // With MAIN_SERVICE set, the tap also starts MainService.
        assertEquals(MainService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // A second activity built after the tap highlights 0, so the selection comes back from the
        // stored mode.
        assertEquals(setOf(0), highlighted(open()))
        tap(a, R.id.ivEnd)
        assertTrue(a.isFinishing)
    }

    @Test
    fun lieTilesStoreOwnModesWithoutVibratingByDefault() {
        val a = open()
        tap(a, R.id.cvLieLeft)
        assertEquals(102, OrientationController.getInstance().orientation)
        tap(a, R.id.cvLieRight)
        assertEquals(101, OrientationController.getInstance().orientation)
        assertEquals(setOf(101), highlighted(a))
        assertFalse(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
        // 5 has no tile in the map, so a screen reopened after this highlights no tile.
        OrientationController.getInstance().orientation = 5
        assertEquals(emptySet<Int>(), highlighted(open()))
    }
}
