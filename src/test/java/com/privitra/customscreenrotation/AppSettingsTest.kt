/*
 * Robolectric tests of AppSettingsActivity, checking that its switches and orientation sheets
 * write AppPref keys and show what is stored. Before each test overlay permission is reported
 * granted and the activity is built through setup; helpers tap views, read switch states and icon
 * resource ids, and open a sheet to report which orientation rows are highlighted.
 */
package com.privitra.customscreenrotation

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import com.common.module.storage.AppPref
import com.privitra.customscreenrotation.activities.AppSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import rotation.OrientationController

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    private val pref get() = AppPref.getInstance(RuntimeEnvironment.getApplication())
    /**
     * Maps each orientation value to its sheet row: -1 unspecified, 0 landscape, 1 portrait, 6 to
     * 10 the sensor, reverse and full-sensor modes, 101 and 102 the lie modes.
     */
    private val rows = mapOf(
        -1 to R.id.llUnSpecified, 0 to R.id.llLandscape, 1 to R.id.llPortrait, 6 to R.id.llSensorLandscape,
        7 to R.id.llSensorPortrait, 8 to R.id.llRevLandscape, 9 to R.id.llRevPortrait, 10 to R.id.llForceSensor,
        101 to R.id.llLieRight, 102 to R.id.llLieLeft
    )
    /**
     * The controller is kept so a test can pause and resume the activity.
     */
    private lateinit var c: ActivityController<AppSettingsActivity>
    private val a get() = c.get()

    @Before
    fun open() {
        ShadowSettings.setCanDrawOverlays(true)
        c = Robolectric.buildActivity(AppSettingsActivity::class.java).setup()
    }

    private fun tap(id: Int) = a.findViewById<View>(id)!!.performClick()
    private fun checked(id: Int) = a.findViewById<SwitchCompat>(id)!!.isChecked
    /**
     * The resource id the ImageView's drawable was created from, read through its shadow.
     */
    private fun icon(id: Int) = shadowOf(a.findViewById<ImageView>(id)!!.drawable).createdFromResId

    /** Opens a sheet and returns it with the values whose rows are highlighted. */
    private fun sheet(id: Int): Pair<Dialog, Set<Int>> {
        tap(id)
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d.isShowing)
        // Rows with a GradientDrawable background count as highlighted; filtering the map keeps
        // their values.
        return d to rows.filter { d.findViewById<View>(it.value)!!.background is GradientDrawable }.keys
    }

    @Test
    fun headsetSheetStoresRowShowsIconAndCloses() {
        tap(R.id.rlOrientation)
        // The first tap turns the charge and headset option on, both in AppPref and on the switch.
        assertTrue(pref.getValue("BOOLEAN_FOR_CHARGE_HEADSET", false) && checked(R.id.swChargeHeadset))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.llChargeHeadsetOptions)!!.visibility)
        assertTrue(pref.getValue("MAIN_SERVICE", false))
        // Portrait (1) is stored before opening, so the sheet must light only the portrait row.
        pref.setValue("HEADSET_ORIENTATION", 1)
        val (d, lit) = sheet(R.id.rlHeadsetOrientation)
        assertEquals(setOf(1), lit)
        assertEquals(listOf(true, false), Ui.litCircles(d.findViewById(R.id.ivPortrait)!!, d.findViewById(R.id.ivLandscape)!!))
        // The headset sheet hides its clear option.
        assertEquals(View.GONE, d.findViewById<View>(R.id.cvClear)!!.visibility)
        d.findViewById<View>(R.id.llLandscape)!!.performClick()
        // Landscape writes 0 to HEADSET_ORIENTATION; the charging icon keeps its unspecified
        // image.
        assertEquals(0, pref.getValue("HEADSET_ORIENTATION", -1))
        assertEquals(R.drawable.ic_landscape, icon(R.id.ivHeadsetOrientation))
        assertEquals(R.drawable.ic_unspecified, icon(R.id.ivChargingOrientation))
        assertFalse(d.isShowing)
    }

    @Test
    fun chargingKeyLieModesAndValuesWithoutRow() {
        val (d, lit) = sheet(R.id.rlChargingOrientation)
        // Nothing stored reads as -1, so only the unspecified row lights.
        assertEquals(setOf(-1), lit)
        d.findViewById<View>(R.id.llLieLeft)!!.performClick()
        assertEquals(102, pref.getValue("CHARGE_ORIENTATION", -1))
        // Writing the charging key leaves the headset key at its default.
        assertEquals(-1, pref.getValue("HEADSET_ORIENTATION", -1))
        assertEquals(R.drawable.ic_sensor_lie_left, icon(R.id.ivChargingOrientation))
        sheet(R.id.rlChargingOrientation).first.findViewById<View>(R.id.llLieRight)!!.performClick()
        assertEquals(101, pref.getValue("CHARGE_ORIENTATION", -1))
        assertEquals(R.drawable.ic_sensor_lie_right, icon(R.id.ivChargingOrientation))
        // A stored value with no row: no row lit, the icon stays as it was.
        pref.setValue("CHARGE_ORIENTATION", 5)
        assertEquals(emptySet<Int>(), sheet(R.id.rlChargingOrientation).second)
        // Pause and resume make the screen read the stored 5 again, which maps to no icon, so
        // lie-right remains.
        c.pause().resume()
        assertEquals(R.drawable.ic_sensor_lie_right, icon(R.id.ivChargingOrientation))
    }

    @Test
    fun togglesStoreAndShowTheirState() {
        // VIBRATE starts off; each tap flips the stored value and the switch together.
        assertFalse(pref.getValue("VIBRATE", false) || checked(R.id.swVibrate))
        tap(R.id.cvVibrate)
        assertTrue(pref.getValue("VIBRATE", false) && checked(R.id.swVibrate))
        tap(R.id.cvVibrate)
        // Reading with default true shows the key was written false, not merely left absent.
        assertFalse(pref.getValue("VIBRATE", true) || checked(R.id.swVibrate))
        tap(R.id.cvStartServiceOnBoot)
        assertTrue(OrientationController.getInstance().isStartOnBoot && checked(R.id.swStartServiceOnBoot))
        tap(R.id.cvFloatingButton)
        assertTrue(pref.getValue("FLOATING_BTN", false) && checked(R.id.swFloatingButton))
        // MAIN_SERVICE is on after these taps.
        assertTrue(pref.getValue("MAIN_SERVICE", false))
        tap(R.id.rlOrientation)
        // Two taps from off turn the option on and then off again.
        tap(R.id.rlOrientation)
        // Default true again shows a written false; the options block hides with it.
        assertFalse(pref.getValue("BOOLEAN_FOR_CHARGE_HEADSET", true) || checked(R.id.swChargeHeadset))
        assertEquals(View.GONE, a.findViewById<View>(R.id.llChargeHeadsetOptions)!!.visibility)
    }
}
