/*
 * Starts MainService under Robolectric and reads the orientation it forces through the
 * screenOrientation of its 0x0, untouchable application overlay window. The tests cover the device
 * rotation tile and the main switch, per-app orientation taken from usage events and how its
 * polling follows screen on and off, charger and headset orientations, the sensor-based lie modes,
 * the floating button window, and the orientation and boot broadcasts. Settings go through the
 * shared OrientationController singleton, OrientationStore and AppPref, and after each change the
 * tests call OverlayServiceController.resetOverlay() or idle the main looper before reading the
 * overlay. After each test the service is destroyed and OrientationStore is reloaded.
 */
package com.privitra.customscreenrotation

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.BatteryManager
import android.os.Looper
import android.os.PowerManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import com.common.module.storage.AppPref
import com.privitra.customscreenrotation.activities.DeviceRotationActivity
import com.privitra.customscreenrotation.activities.MainActivity
import com.privitra.customscreenrotation.services.MainService
import com.privitra.customscreenrotation.services.OverlayServiceController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow
import rotation.OrientationController
import rotation.OrientationStore
import rotation.RotationServiceState
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pref get() = AppPref.getInstance(app)
    private val settings = OrientationController.getInstance()
    /**
     * Kept so tearDown can destroy the service that a test started; tests that never start one
     * leave it null.
     */
    private var service: ServiceController<MainService>? = null

    @Before
    fun allowOverlay() = ShadowSettings.setCanDrawOverlays(true)

    @After
    fun tearDown() {
        service?.destroy()
        OrientationStore.reload()
    }

    private fun startService() {
        // The two zeros are the start flags and start id that are passed to onStartCommand.
        service = Robolectric.buildService(MainService::class.java).create().startCommand(0, 0)
    }

    /** The service's overlay windows: the 0x0 untouchable one, then the floating button if any. */
    private fun overlays() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views
        .map { it.layoutParams as LayoutParams }.filter { it.type == LayoutParams.TYPE_APPLICATION_OVERLAY }

    /**
     * single() throws unless exactly one overlay is untouchable, so the floating button window
     * must be touchable; the width check confirms that it is the 0x0 window.
     */
    private fun orientation() = overlays().single { it.flags and LayoutParams.FLAG_NOT_TOUCHABLE != 0 }
        .also { assertEquals(0, it.width) }.screenOrientation

    /**
     * Moves the main looper clock forward by the given seconds and runs every task that falls due,
     * which is how polling rounds and broadcasts get processed here.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun deviceRotationTileSetsOverlayAndMainSwitchStopsAndStarts() {
        startService()
        assertEquals(true, RotationServiceState.isServiceRunning())
        // With default settings the overlay asks for SCREEN_ORIENTATION_UNSPECIFIED (-1), leaving
        // rotation to the system.
        assertEquals(-1, orientation())
        Robolectric.buildActivity(DeviceRotationActivity::class.java).setup().get()
            .findViewById<android.view.View>(R.id.cvLandscape)!!.performClick()
        // The landscape card sets landscape (0) straight away, with no idling needed between the
        // click and the read.
        assertEquals(0, orientation())

        val switch = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .findViewById<android.widget.CompoundButton>(R.id.swStartMainService)!!
        switch.performClick()
        // The first click stops the service, and every overlay window goes with it.
        assertEquals(emptyList<LayoutParams>(), overlays())
        switch.performClick()
        // The second click starts the service again, and the landscape choice made earlier is
        // still applied.
        assertEquals(0, orientation())
    }

    @Test
    fun foregroundAppOrientationAppliesOnlyWithPerAppRotation() {
        settings.orientation = 1
        settings.enabled = true
        // Per-app values: landscape (0) for the game package and reverse landscape (8) for the
        // reader, with portrait (1) as the global value.
        OrientationStore.setOrientation("com.example.game", 0)
        OrientationStore.setOrientation("com.example.reader", 8)
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        startService()
        assertEquals(1, orientation())
        // The event is stamped 100 ms in the past so that it falls inside the window the service
        // queries, and idle(1) lets one polling round pick it up.
        usage.addEvent("com.example.game", System.currentTimeMillis() - 100, UsageEvents.Event.ACTIVITY_RESUMED)
        idle(1)
        assertEquals(0, orientation())

        // Screen off: polling stops after its next round; screen on polls again at once.
        val power = shadowOf(app.getSystemService(PowerManager::class.java))
        power.setIsInteractive(false)
        // idle(2) lets the round that was already scheduled finish before the new event is added.
        idle(2)
        usage.addEvent("com.example.reader", System.currentTimeMillis() - 100, UsageEvents.Event.ACTIVITY_RESUMED)
        idle(3)
        // Three more seconds pass without a change, which shows that polling has stopped while the
        // screen is off.
        assertEquals(0, orientation())
        power.setIsInteractive(true)
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        idle()
        // SCREEN_ON triggers a poll at once: idling without moving the clock is enough to apply
        // the reader's 8.
        assertEquals(8, orientation())

        settings.enabled = false
        OverlayServiceController.resetOverlay()
        // With per-app rotation off, resetOverlay goes back to the global portrait value.
        assertEquals(1, orientation())
    }

    @Test
    fun headsetThenChargingOrientationWinWhilePlugged() {
        settings.orientation = 1
        pref.setValue("BOOLEAN_FOR_CHARGE_HEADSET", true)
        pref.setValue("CHARGE_ORIENTATION", 0)
        pref.setValue("HEADSET_ORIENTATION", 9)
        startService()
        assertEquals(1, orientation())
        // Sticky broadcasts stay available, so a receiver registered later still sees the plugged
        // state.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC))
        idle()
        assertEquals(0, orientation())
        app.sendStickyBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1))
        idle()
        // With both plugged in, the headset value 9 (reverse portrait) replaces the charger's 0.
        assertEquals(9, orientation())
        pref.setValue("BOOLEAN_FOR_CHARGE_HEADSET", false)
        OverlayServiceController.resetOverlay()
        // Turning the setting off makes resetOverlay apply the global portrait value again, even
        // though both stay plugged in.
        assertEquals(1, orientation())
    }

    @Test
    fun lieModesTurnTheSensorOrientationAQuarter() {
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // Without a registered accelerometer the service would have no sensor to listen to, and
        // the sensor events below would reach nobody.
        sensors.addSensor(accelerometer)
        settings.orientation = 101
        startService()
        // Left side up (sensor 90°): upright is reverse landscape; a quarter right is portrait.
        sensors.sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(-9.8f, 0f, 0f)).build())
        assertEquals(1, orientation())
        settings.orientation = 102
        // resetOverlay makes the service apply mode 102 before the next sensor event is sent.
        OverlayServiceController.resetOverlay()
        // Upright (sensor 0°): a quarter left of portrait is reverse landscape.
        sensors.sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 9.8f, 0f)).build())
        assertEquals(8, orientation())
    }

    @Test
    fun floatingButtonOnlyWithSetting() {
        startService()
        assertEquals(1, overlays().size)
        pref.setValue("FLOATING_BTN", true)
        OverlayServiceController.resetOverlay()
        // The floating button adds a second overlay window, and turning the setting off removes it
        // again.
        assertEquals(2, overlays().size)
        pref.setValue("FLOATING_BTN", false)
        OverlayServiceController.resetOverlay()
        assertEquals(1, overlays().size)
    }

    @Test
    fun orientationBroadcastStoresItAndStartsService() {
        app.sendBroadcast(Intent("com.dart.easyscreenrotation.ACTION_ORIENTATION").putExtra("EXTRA_ORIENTATION", 0))
        // Broadcasts are delivered on the main looper, so it must idle before the receiver's
        // effects can be read.
        idle()
        assertEquals(0, settings.orientation)
        // nextStartedService takes the service off the queue, so each start can be checked only
        // once.
        assertEquals(MainService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun bootStartsServiceOnlyWithStartOnBoot() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        // With start-on-boot off, the boot broadcast starts nothing.
        assertNull(shadowOf(app).nextStartedService)
        settings.isStartOnBoot = true
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        assertEquals(MainService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
