/*
 * Runs as a foreground service that keeps one untouchable overlay window. It re-derives the
 * window's orientation whenever a state broadcast arrives, the service is started again, or the
 * one-second poll fires while per-app rotation is on and the screen is interactive. In the lie
 * modes a sensor listener keeps feeding new angles through lieOrientation into the same window.
 * The companion is the entry point: toggle chooses between start and stop, start reuses a live
 * instance when there is one, and buildNotification draws the notification whose buttons broadcast
 * orientations to OrientationReceiver.
 */
package com.privitra.customscreenrotation.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.PixelFormat
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.Gravity
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.device.PowerHelper
import app.device.SettingsHelper
import com.common.module.storage.AppPref
import com.privitra.customscreenrotation.R
import com.privitra.customscreenrotation.activities.DeviceRotationActivity
import com.privitra.customscreenrotation.control.OrientationReceiver
import rotation.NotificationTheme
import rotation.OrientationController
import rotation.OrientationIcons
import rotation.OrientationStore
import rotation.RotationServiceState

/**
 * Forces the screen orientation through an invisible 0x0 overlay window whose screenOrientation
 * the system obeys. The effective orientation is, in order: the headset or charging orientation
 * while that state holds (BOOLEAN_FOR_CHARGE_HEADSET), the foreground app's stored orientation
 * (per-app rotation on), the global orientation.
 */
class MainService : Service() {
    private lateinit var windowManager: WindowManager
    private val handler = Handler(Looper.getMainLooper())
    private var overlay: View? = null
    /**
     * Reused for every update, so its screenOrientation is the last value sent to the window
     * manager; setScreenOrientation compares against it.
     */
    private val overlayParams by lazy { windowParams(0, NOT_TOUCHABLE_FLAGS) }
    private var floatingButton: View? = null
    /**
     * Cache shared across calls of currentForegroundPackage. It is null until the first resume
     * event is seen, which makes effectiveOrientation skip the per-app lookup.
     */
    private var foregroundPackage: String? = null

    /** 101 or 102 while the sensor is followed, else 0. */
    private var lieMode = 0
    /**
     * Latest valid sensor angle, used when a lie mode starts so an orientation is set before the
     * next sensor event. It starts at 0, which lieOrientation reads as upright portrait.
     */
    private var lastDegrees = 0
    private lateinit var sensorListener: OrientationEventListener

    /**
     * Reposts itself every 1000 ms while the screen is interactive. When the screen is not
     * interactive the loop ends, and ACTION_SCREEN_ON restarts it through refresh.
     */
    private val poll = object : Runnable {
        override fun run() {
            updateOverlay()
            if (PowerHelper.isScreenInteractive(this@MainService)) handler.postDelayed(this, 1000)
        }
    }

    /** Headset, battery and screen broadcasts re-apply the orientation. */
    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = refresh()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        RotationServiceState.running = true
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        // An OrientationEventListener starts disabled; updateOverlay enables it only in a lie
        // mode.
        sensorListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(degrees: Int) {
                // ORIENTATION_UNKNOWN (-1) while the device lies flat keeps the last angle.
                if (degrees < 0 || lieMode == 0) return
                lastDegrees = degrees
                setScreenOrientation(lieOrientation(lieMode, degrees))
            }
        }
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_HEADSET_PLUG)
            addAction(Intent.ACTION_BATTERY_CHANGED)
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
        }
        // From API 33 a runtime receiver must declare whether other apps may send to it.
        // RECEIVER_NOT_EXPORTED still receives these system broadcasts.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(stateReceiver, filter, RECEIVER_NOT_EXPORTED)
        else registerReceiver(stateReceiver, filter)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        applySettings()
        // START_STICKY has the system recreate the service after it is killed and call this again
        // with a null intent, which applySettings does not read.
        return START_STICKY
    }

    override fun onDestroy() {
        // After stop() this second call is harmless, because both window references are already
        // null.
        removeOverlay()
        unregisterReceiver(stateReceiver)
        instance = null
        RotationServiceState.running = false
        super.onDestroy()
    }

    /** Redraws the notification and re-applies the overlay and the floating button. */
    private fun applySettings() {
        // startForeground comes first, because after startForegroundService the service must call
        // it promptly. It also replaces the shown notification with one rebuilt from the current
        // theme.
        startForeground(NOTIFICATION_ID, buildNotification(this))
        updateFloatingButton()
        refresh()
    }

    /** Re-applies the orientation and (re)starts polling the foreground app when needed. */
    private fun refresh() {
        updateOverlay()
        // Cleared first so at most one poll is pending, however often refresh runs.
        handler.removeCallbacks(poll)
        if (OrientationController.getInstance().enabled && PowerHelper.isScreenInteractive(this)) {
            handler.postDelayed(poll, 1000)
        }
    }

    private fun removeOverlay() {
        handler.removeCallbacks(poll)
        sensorListener.disable()
        // Zeroing lieMode makes any sensor callback still queued return early.
        lieMode = 0
        overlay?.let { windowManager.removeView(it) }
        floatingButton?.let { windowManager.removeView(it) }
        // Nulling the references lets the next setScreenOrientation add a fresh overlay.
        // overlayParams keeps its old orientation, which is overwritten before addView.
        overlay = null
        floatingButton = null
    }

    private fun updateOverlay() {
        val orientation = effectiveOrientation()
        // Example: orientation 101 sets lieMode 101, enables the sensor and applies
        // lieOrientation(101, lastDegrees). Any other value disables the sensor and is applied
        // unchanged.
        lieMode = if (orientation == 101 || orientation == 102) orientation else 0
        if (lieMode != 0) sensorListener.enable() else sensorListener.disable()
        setScreenOrientation(if (lieMode != 0) lieOrientation(lieMode, lastDegrees) else orientation)
    }

    private fun setScreenOrientation(orientation: Int) {
        val view = overlay
        if (view == null) {
            overlayParams.screenOrientation = orientation
            // The first call adds the window. Later calls only push a layout update when the value
            // differs, so a poll with nothing changed does no window work.
            overlay = View(this).also { windowManager.addView(it, overlayParams) }
        } else if (overlayParams.screenOrientation != orientation) {
            overlayParams.screenOrientation = orientation
            windowManager.updateViewLayout(view, overlayParams)
        }
    }

    private fun effectiveOrientation(): Int {
        val pref = AppPref.getInstance(this)
        // The flag only enables the check: with it on but neither a headset nor a charger present,
        // the per-app and global rules apply. A headset wins when both hold, and a missing stored
        // value gives -1, SCREEN_ORIENTATION_UNSPECIFIED.
        if (pref.getValue("BOOLEAN_FOR_CHARGE_HEADSET", false)) {
            if (isHeadsetOn()) return pref.getValue("HEADSET_ORIENTATION", -1)
            if (isCharging()) return pref.getValue("CHARGE_ORIENTATION", -1)
        }
        val settings = OrientationController.getInstance()
        if (settings.enabled) {
            val app = currentForegroundPackage()
            // NONE from the store means the app has no entry of its own, so the global orientation
            // is used.
            val stored = if (app == null) OrientationStore.NONE else OrientationStore.getOrientation(app)
            if (stored != OrientationStore.NONE) return stored
        }
        return settings.orientation
    }

    private fun isHeadsetOn(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val audio = getSystemService(AUDIO_SERVICE) as AudioManager
            // Any output of a listed type counts, so a connected Bluetooth A2DP or SCO device also
            // counts as a headset.
            if (audio.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { it.type in HEADSET_TYPES }) {
                return true
            }
        }
        // registerReceiver with a null receiver registers nothing and returns the last sticky
        // ACTION_HEADSET_PLUG intent, whose state extra is 1 while a wired headset is plugged in.
        // On API 23+ this is also checked when no listed device is found.
        return registerReceiver(null, IntentFilter(Intent.ACTION_HEADSET_PLUG))
            ?.getIntExtra("state", 0) == 1
    }

    private fun isCharging(): Boolean =
        (registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0) != 0

    /**
     * The package of the last activity resumed in the past few seconds; without such an event the
     * previous answer stands.
     */
    private fun currentForegroundPackage(): String? {
        val usage = getSystemService(USAGE_STATS_SERVICE) as UsageStatsManager
        val now = System.currentTimeMillis()
        val events = usage.queryEvents(now - 5000, now)
        val event = UsageEvents.Event()
        // Events come oldest first, so the loop leaves the package of the latest resume in the
        // window.
        while (events != null && events.getNextEvent(event)) {
            // ACTIVITY_RESUMED has the same value (1) as the older MOVE_TO_FOREGROUND.
            if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED) foregroundPackage = event.packageName
        }
        return foregroundPackage
    }

    /** FLOATING_BTN shows a small button that opens DeviceRotationActivity. */
    private fun updateFloatingButton() {
        val wanted = AppPref.getInstance(this).getValue("FLOATING_BTN", false)
        val button = floatingButton
        // The button is added only when wanted and absent, and removed only when unwanted and
        // present, so repeated calls never add a second button.
        if (wanted && button == null) {
            floatingButton = ImageView(this).apply {
                setImageResource(R.drawable.ic_portrait)
                setOnClickListener {
                    startActivity(
                        Intent(this@MainService, DeviceRotationActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
                // Unlike the orientation overlay it has only FLAG_NOT_FOCUSABLE, so it receives
                // touches. It sits at the middle of the screen's end edge.
                windowManager.addView(this, windowParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                ).apply { gravity = Gravity.END or Gravity.CENTER_VERTICAL })
            }
        } else if (!wanted && button != null) {
            windowManager.removeView(button)
            floatingButton = null
        }
    }

    /**
     * TYPE_PHONE is deprecated, and apps targeting Android 8 and later must use
     * TYPE_APPLICATION_OVERLAY; both need overlay permission.
     */
    @Suppress("DEPRECATION")
    private fun windowParams(size: Int, flags: Int) = WindowManager.LayoutParams(
        size, size,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_PHONE,
        flags, PixelFormat.TRANSLUCENT
    )

    companion object {
        const val CHANNEL_ID = "com.privitra.customscreenrotationSERVICE"
        private const val NOTIFICATION_ID = 1
        // The orientation overlay takes neither focus nor touches, so input passes through to the
        // apps below it.
        private const val NOT_TOUCHABLE_FLAGS = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        private val HEADSET_TYPES = setOf(
            AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
            AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
            AudioDeviceInfo.TYPE_USB_HEADSET
        )

        /** Screen orientations in the order the picture turns clockwise. */
        private val CLOCKWISE = intArrayOf(
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        )

        /** Notification buttons, in OrientationIcons.all() order. */
        private val BUTTON_IDS = intArrayOf(
            R.id.btnUnspecified, R.id.btnLandscape, R.id.btnPortrait, R.id.btnSensorLandscape,
            R.id.btnSensorPortrait, R.id.btnReverseLandscape, R.id.btnReversePortrait,
            R.id.btnForceSensor, R.id.btnLieRight, R.id.btnLieLeft
        )

        /** The running service; Robolectric never creates one from startService. */
        @Volatile
        private var instance: MainService? = null

        // Reusing a live instance skips another startForegroundService round trip; either way
        // applySettings runs, directly or through onStartCommand.
        fun start(context: Context) {
            val service = instance
            if (service != null) service.applySettings()
            else ContextCompat.startForegroundService(context, Intent(context, MainService::class.java))
        }

        fun stop(context: Context) {
            // Removing the windows at once ends the forced orientation right away, before
            // onDestroy runs.
            instance?.removeOverlay()
            context.stopService(Intent(context, MainService::class.java))
        }

        /** Re-applies the settings while MAIN_SERVICE is on and overlays are allowed, else stops. */
        fun toggle(context: Context) {
            // The default is true, so a missing MAIN_SERVICE key keeps the service on whenever
            // overlays are permitted.
            if (AppPref.getInstance(context).getValue("MAIN_SERVICE", true) &&
                SettingsHelper.canDrawOverlays(context)
            ) start(context) else stop(context)
        }

        /**
         * For lie right (101) / lie left (102): the orientation the device would take at sensor
         * angle [degrees] (0..359, clockwise as OrientationEventListener reports it), turned one
         * quarter clockwise (101) or counter-clockwise (102).
         */
        fun lieOrientation(mode: Int, degrees: Int): Int {
            // Worked example: degrees 0 gives (4 - 45/90 % 4) % 4 = 0, portrait, so mode 101
            // returns CLOCKWISE[1], landscape. Degrees 90 gives 135/90 = 1 and upright 3, reverse
            // landscape, so 101 wraps to CLOCKWISE[0], portrait, and 102 gives CLOCKWISE[2].
            // Adding 45 rounds to the nearest quarter, so 350 counts as 0.
            val upright = (4 - (degrees + 45) / 90 % 4) % 4
            return CLOCKWISE[(upright + if (mode == 101) 1 else 3) % 4]
        }

        /**
         * The foreground notification: one button per orientation broadcasting it to
         * OrientationReceiver, drawn with the NotificationTheme settings; the global orientation's
         * button uses the selected colours.
         */
        fun buildNotification(context: Context): Notification {
            // Destructuring needs colors to return at least four values: background, foreground
            // and their selected variants.
            val (background, foreground, selectedBackground, selectedForeground) =
                NotificationTheme.colors(context)
            val current = OrientationController.getInstance().orientation
            val views = RemoteViews(context.packageName, R.layout.notification_service)
            views.setInt(R.id.llNotificationRoot, "setBackgroundColor", background)
            // OrientationIcons.all() must not yield more than the 10 IDs in BUTTON_IDS, or the
            // indexing throws. Only the button whose value equals the global orientation gets the
            // selected colours.
            OrientationIcons.all().forEachIndexed { i, icon ->
                val selected = icon.value == current
                views.setInt(BUTTON_IDS[i], "setBackgroundColor", if (selected) selectedBackground else background)
                views.setInt(BUTTON_IDS[i], "setColorFilter", if (selected) selectedForeground else foreground)
                val intent = Intent("com.dart.easyscreenrotation.ACTION_ORIENTATION")
                    .setClass(context, OrientationReceiver::class.java)
                    .putExtra("EXTRA_ORIENTATION", icon.value)
                // Request code i keeps a separate PendingIntent per button. Extras do not make
                // intents distinct, so with a shared code FLAG_UPDATE_CURRENT would give every
                // button the last orientation. FLAG_IMMUTABLE is required from Android 12.
                views.setOnClickPendingIntent(BUTTON_IDS[i], PendingIntent.getBroadcast(
                    context, i, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                ))
            }
            val warn = NotificationTheme.isOn(context, NotificationTheme.AUTO_ROTATE_WARNING) &&
                SettingsHelper.isAutoRotationOff(context)
            views.setViewVisibility(R.id.tvAutoRotateWarning, if (warn) View.VISIBLE else View.GONE)
            views.setTextColor(R.id.tvAutoRotateWarning, foreground)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists adds no second one, so this can run on
                // every rebuild; low importance keeps it silent.
                context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                    NotificationChannel(
                        CHANNEL_ID, context.getString(R.string.notification_channel_service),
                        NotificationManager.IMPORTANCE_LOW
                    )
                )
            }
            // The small icon and lock-screen visibility follow the theme switches.
            // VISIBILITY_SECRET hides the notification on a secure lock screen while privacy is
            // on.
            return NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(
                    if (NotificationTheme.isOn(context, NotificationTheme.BLANK_ICON)) R.drawable.ic_blank
                    else R.drawable.ic_portrait
                )
                .setCustomContentView(views)
                .setOngoing(true)
                .setVisibility(
                    if (NotificationTheme.isOn(context, NotificationTheme.PRIVACY)) NotificationCompat.VISIBILITY_SECRET
                    else NotificationCompat.VISIBILITY_PUBLIC
                )
                .build()
        }
    }
}
