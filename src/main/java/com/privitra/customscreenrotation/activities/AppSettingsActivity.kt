/*
 * Builds the app settings screen: switches kept in AppPref for start-on-boot, vibration, the
 * floating button and the charge/headset feature, plus two bottom-sheet pickers that store a
 * screen orientation for charging and for headset use. Taps reach onClick, which either toggles a
 * preference and re-reads it into its switch, or opens showOrientationDialog with the preference
 * key to edit. The dialog highlights the row that matches the stored value and attaches one
 * listener per row. The companion's select functions forward to apply functions, which save the
 * chosen value under that key, update the matching icon on the main screen, move the highlight and
 * dismiss the sheet. Stored orientations are ActivityInfo constants or 101 and 102, and -1 is the
 * default read for a key never written; onResume redraws both icons from preferences, and the
 * floating-button and charge/headset toggles call OverlayServiceController.resetOverlay.
 */
package com.privitra.customscreenrotation.activities

import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.ui.binding.ActivityAppSettingsBinding
import com.privitra.customscreenrotation.R
import com.privitra.customscreenrotation.services.OverlayServiceController
import com.common.module.storage.AppPref
import com.google.android.material.bottomsheet.BottomSheetDialog
import listeners.ForceSensorOrientationListener
import listeners.LandscapeOrientationListener
import listeners.LieLeftOrientationListener
import listeners.LieRightOrientationListener
import listeners.PortraitOrientationListener
import listeners.ReverseLandscapeOrientationListener
import listeners.ReversePortraitOrientationListener
import listeners.SensorLandscapeOrientationListener
import listeners.SensorPortraitOrientationListener
import listeners.UnspecifiedOrientationListener
import listener.OnCompleteListener
import rotation.OrientationController
import utils.AdsHelper

/**
 * Settings screen that implements OnCompleteListener and View.OnClickListener itself, so one
 * instance serves as the base class's completion callback and as the click handler for every view
 * registered in setupClickListeners. The settings themselves live in AppPref and
 * OrientationController; the activity keeps only the binding and the lazily fetched controller,
 * and reads preferences again each time it needs a value.
 */
class AppSettingsActivity : BaseBillingActivity(), OnCompleteListener, View.OnClickListener {

    /**
     * Returns this activity, so the base class's completion callback lands in onComplete below,
     * which sets up ads again.
     */
    override val completionCallback: OnCompleteListener get() = this
    /**
     * Null here because the content view is inflated through view binding in onCreate, not from a
     * layout id.
     */
    override val layoutResId: Int? = null
    /**
     * Assigned in onCreate before anything reads it. The companion's apply functions also read it
     * through the activity they are given, so they must only run after that activity's onCreate,
     * or the lateinit access throws.
     */
    private lateinit var binding: ActivityAppSettingsBinding
    /**
     * Fetched on first use, not at construction; the first read happens in updateSwitches during
     * init. Kotlin's default lazy is synchronized, so getInstance is called at most once per
     * activity.
     */
    private val settings: OrientationController by lazy { OrientationController.getInstance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The order matters: super first, then inflate and attach the binding root, and only then
        // init, because every setup step in init touches binding.
        super.onCreate(savedInstanceState)
        binding = ActivityAppSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun onResume() {
        super.onResume()
        // Redraws the charging and headset icons each time the screen comes back to the
        // foreground, so values stored while another screen was showing appear here. It also runs
        // right after onCreate, which is why init does not draw these icons itself.
        updateOrientationIcons()
    }

    /**
     * Runs setupAds again when the base class reports completion, so the banner and interstitial
     * can be requested both from init and from here.
     */
    override fun onComplete() = setupAds()

    override fun onBackPressed() {
        // The interstitial request is made before the normal back handling closes the screen; the
        // toolbar back icon also arrives here through onClick.
        AdsHelper.showInterstitial(this)
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        // Dispatches on the view id. A null view, or an id with no branch, falls through the when
        // and nothing happens. Card and switch ids share a branch so either one toggles the same
        // setting.
        when (v?.id) {
            R.id.ivEnd -> {
                onBackPressed()
            }

            // Start-on-boot is kept in OrientationController, not in AppPref like the other
            // switches.
            R.id.cvStartServiceOnBoot, R.id.swStartServiceOnBoot -> {
                toggleStartOnBoot()
            }

            R.id.cvVibrate, R.id.swVibrate -> {
                toggleVibrate()
            }

            R.id.cvFloatingButton, R.id.swFloatingButton -> {
                toggleFloatingButton()
            }

            R.id.rlChargingOrientation -> {
                // Both orientation rows open the same dialog; only the key differs, and that key
                // decides both which stored value sets the first highlight and where a new choice
                // is written.
                showOrientationDialog(this, "CHARGE_ORIENTATION")
            }

            R.id.rlHeadsetOrientation -> {
                showOrientationDialog(this, "HEADSET_ORIENTATION")
            }

            R.id.rlOrientation -> {
                // Tapping this row turns the charge/headset feature on or off, which also shows or
                // hides the two orientation rows above.
                toggleChargeHeadset()
            }
        }
    }

    /**
     * Flips BOOLEAN_FOR_CHARGE_HEADSET, read as false when unset, and shows or hides the charging
     * and headset option rows to match. Both branches call OverlayServiceController.resetOverlay
     * after the new flag is stored. Turning the feature on also makes sure MAIN_SERVICE is true;
     * turning it off leaves MAIN_SERVICE as it was.
     */
    private fun toggleChargeHeadset() {
        val chargeHeadsetOn =
            AppPref.getInstance(this).getValue("BOOLEAN_FOR_CHARGE_HEADSET", false)
        if (chargeHeadsetOn) {
            AppPref.getInstance(this).setValue("BOOLEAN_FOR_CHARGE_HEADSET", false)
            binding.llChargeHeadsetOptions.visibility = View.GONE
            // Runs after the flag is written as false and the options are hidden.
            OverlayServiceController.resetOverlay()
        } else {
            AppPref.getInstance(this).setValue("BOOLEAN_FOR_CHARGE_HEADSET", true)
            binding.llChargeHeadsetOptions.visibility = View.VISIBLE
            // Writes only when MAIN_SERVICE is not already true, so enabling never clears it and
            // repeated enables do not rewrite it.
            if (!AppPref.getInstance(this).getValue("MAIN_SERVICE", false)) {
                AppPref.getInstance(this).setValue("MAIN_SERVICE", true)
            }
            OverlayServiceController.resetOverlay()
        }
        // The switch takes a fresh read of the stored flag, not the local value, so it shows what
        // was persisted. Example: stored false, tap writes true, options turn visible, and this
        // read sets the switch to checked.
        binding.swChargeHeadset.isChecked =
            AppPref.getInstance(this).getValue("BOOLEAN_FOR_CHARGE_HEADSET", false)
    }

    /**
     * Negates the controller's current start-on-boot value and writes it back, then refreshes the
     * switch from the controller so the switch matches what the controller now reports.
     */
    private fun toggleStartOnBoot() {
        getRotationSettings().setStartOnBoot(!getRotationSettings().isStartOnBoot())
        updateStartOnBootSwitch()
    }

    /**
     * Inverts VIBRATE, treating an unset value as false, so the very first tap turns vibration on.
     * The switch is then set from a new read of the stored value.
     */
    private fun toggleVibrate() {
        val isEnable = AppPref.getInstance(this).getValue("VIBRATE", false)

        if (isEnable) {
            AppPref.getInstance(this).setValue("VIBRATE", false)
        } else {
            AppPref.getInstance(this).setValue("VIBRATE", true)
        }
        binding.swVibrate.isChecked = AppPref.getInstance(this).getValue("VIBRATE", false)
    }

    private fun updateStartOnBootSwitch() {
        // Reads the controller again rather than trusting the value just written, keeping the
        // switch tied to the controller's own answer.
        binding.swStartServiceOnBoot.isChecked = getRotationSettings().isStartOnBoot()
    }

    /**
     * Runs once from onCreate after the binding exists: toolbar, click wiring, ads, then switch
     * states. Orientation icons are left to onResume.
     */
    private fun init() {
        setupToolbar()
        setupClickListeners()
        setupAds()
        updateSwitches()
    }

    private fun setupClickListeners() {
        // Registers this activity as the click handler for the toolbar back icon, the three
        // setting cards and the three orientation rows; each id maps to one branch of onClick.
        binding.toolbar.ivEnd.setOnClickListener(this)
        binding.cvStartServiceOnBoot.setOnClickListener(this)
        binding.cvVibrate.setOnClickListener(this)
        binding.cvFloatingButton.setOnClickListener(this)
        binding.rlChargingOrientation.setOnClickListener(this)
        binding.rlHeadsetOrientation.setOnClickListener(this)
        binding.rlOrientation.setOnClickListener(this)
    }

    /**
     * Copies each stored setting into its switch, using false for any key never written, and shows
     * the charge/headset option rows only when that flag is true. The visibility rule matches the
     * one toggleChargeHeadset applies, so the screen looks the same after a restart as after a
     * toggle.
     */
    private fun updateSwitches() {
        binding.swStartServiceOnBoot.isChecked = getRotationSettings().isStartOnBoot()
        binding.swVibrate.isChecked = AppPref.getInstance(this).getValue("VIBRATE", false)
        binding.swFloatingButton.isChecked = AppPref.getInstance(this).getValue("FLOATING_BTN", false)
        binding.swChargeHeadset.isChecked =
            AppPref.getInstance(this).getValue("BOOLEAN_FOR_CHARGE_HEADSET", false)
        if (AppPref.getInstance(this).getValue("BOOLEAN_FOR_CHARGE_HEADSET", false)
        ) {
            binding.llChargeHeadsetOptions.visibility = View.VISIBLE
        } else {
            binding.llChargeHeadsetOptions.visibility = View.GONE
        }
    }

    private fun updateOrientationIcons() {
        // Both keys are read with -1 as the default, which equals SCREEN_ORIENTATION_UNSPECIFIED,
        // so a key never written shows the unspecified icon. A stored value with no branch, such
        // as 4 (SCREEN_ORIENTATION_SENSOR), leaves the current image untouched.
        val chargingOrientation =
            AppPref.getInstance(this).getValue("CHARGE_ORIENTATION", -1)
        val headsetOrientation =
            AppPref.getInstance(this).getValue("HEADSET_ORIENTATION", -1)
        // 101 and 102 are the app's own lie-right and lie-left modes
        when (chargingOrientation) {
            SCREEN_ORIENTATION_UNSPECIFIED ->
                binding.ivChargingOrientation.setImageResource(R.drawable.ic_unspecified)
            SCREEN_ORIENTATION_PORTRAIT -> binding.ivChargingOrientation.setImageResource(R.drawable.ic_portrait)
            SCREEN_ORIENTATION_LANDSCAPE -> binding.ivChargingOrientation.setImageResource(R.drawable.ic_landscape)
            SCREEN_ORIENTATION_REVERSE_PORTRAIT -> binding.ivChargingOrientation.setImageResource(R.drawable.ic_reverse_portrait)
            SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> binding.ivChargingOrientation.setImageResource(R.drawable.ic_reverse_landscape)
            SCREEN_ORIENTATION_FULL_SENSOR -> binding.ivChargingOrientation.setImageResource(R.drawable.ic_force_sensor)
            SCREEN_ORIENTATION_SENSOR_PORTRAIT -> binding.ivChargingOrientation.setImageResource(R.drawable.ic_sensor_portrait)
            SCREEN_ORIENTATION_SENSOR_LANDSCAPE -> binding.ivChargingOrientation.setImageResource(R.drawable.ic_sensor_landscape)
            101 -> binding.ivChargingOrientation.setImageResource(R.drawable.ic_sensor_lie_right)
            102 -> binding.ivChargingOrientation.setImageResource(R.drawable.ic_sensor_lie_left)
        }
        // Same value-to-image table as above, applied to the headset icon. The apply functions in
        // the companion set the same images, so a new mode has to be added in both tables and in a
        // matching apply function.
        when (headsetOrientation) {
            SCREEN_ORIENTATION_UNSPECIFIED -> binding.ivHeadsetOrientation.setImageResource(R.drawable.ic_unspecified)
            SCREEN_ORIENTATION_PORTRAIT -> binding.ivHeadsetOrientation.setImageResource(R.drawable.ic_portrait)
            SCREEN_ORIENTATION_LANDSCAPE -> binding.ivHeadsetOrientation.setImageResource(R.drawable.ic_landscape)
            SCREEN_ORIENTATION_REVERSE_PORTRAIT -> binding.ivHeadsetOrientation.setImageResource(R.drawable.ic_reverse_portrait)
            SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> binding.ivHeadsetOrientation.setImageResource(R.drawable.ic_reverse_landscape)
            SCREEN_ORIENTATION_FULL_SENSOR -> binding.ivHeadsetOrientation.setImageResource(R.drawable.ic_force_sensor)
            SCREEN_ORIENTATION_SENSOR_PORTRAIT -> binding.ivHeadsetOrientation.setImageResource(R.drawable.ic_sensor_portrait)
            SCREEN_ORIENTATION_SENSOR_LANDSCAPE -> binding.ivHeadsetOrientation.setImageResource(R.drawable.ic_sensor_landscape)
            101 -> binding.ivHeadsetOrientation.setImageResource(R.drawable.ic_sensor_lie_right)
            102 -> binding.ivHeadsetOrientation.setImageResource(R.drawable.ic_sensor_lie_left)
        }
    }

    private fun setupAds() {
        // Needs binding to be set, because the banner goes into the ads container inside the
        // inflated layout; the preloaded interstitial is the one onBackPressed asks AdsHelper to
        // show.
        AdsHelper.loadBanner(this, binding.layoutAds.adContainer)
        AdsHelper.preloadInterstitial(this)
    }

    /**
     * Flips FLOATING_BTN, read as false when unset, and calls
     * OverlayServiceController.resetOverlay after either change. Turning it on also sets
     * MAIN_SERVICE to true when it is not already; turning it off leaves MAIN_SERVICE alone. The
     * switch is then set from a new read of the stored flag.
     */
    private fun toggleFloatingButton() {
        val isEnable = AppPref.getInstance(this).getValue("FLOATING_BTN", false)

        if (isEnable) {
            AppPref.getInstance(this).setValue("FLOATING_BTN", false)
            OverlayServiceController.resetOverlay()
        } else {
            AppPref.getInstance(this).setValue("FLOATING_BTN", true)
            // Same rule as in toggleChargeHeadset: enabling this feature also turns MAIN_SERVICE
            // on, but disabling it never turns MAIN_SERVICE off.
            if (!AppPref.getInstance(this).getValue("MAIN_SERVICE", false)) {
                AppPref.getInstance(this).setValue("MAIN_SERVICE", true)
            }
            OverlayServiceController.resetOverlay()
        }
        binding.swFloatingButton.isChecked = AppPref.getInstance(this).getValue("FLOATING_BTN", false)
    }

    /**
     * Single access point for the lazy controller; the first call triggers
     * OrientationController.getInstance.
     */
    private fun getRotationSettings(): OrientationController = settings

    private fun setupToolbar() {
        // The shared toolbar's end icon becomes the back button; its click is wired in
        // setupClickListeners and ends up in onBackPressed.
        binding.toolbar.ivEnd.setImageResource(R.drawable.ic_back)
        binding.toolbar.ivEnd.visibility = View.VISIBLE
        binding.toolbar.tvToolbarTitle.text = getString(R.string.app_setting)

    }


    /**
     * Builds a new bottom sheet on every call, with its own views and listeners, so nothing from
     * an earlier dialog carries over. The context parameter is used for reading and writing
     * preferences, while the dialog itself is built on this activity; both callers pass this
     * activity as context.
     */
    private fun showOrientationDialog(context: Context, key: String) {
        val dialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        dialog.setContentView(R.layout.item_app_orientation)
        // !! turns a missing view into a NullPointerException right here, so item_app_orientation
        // must contain every one of these twenty ids. The clear card below is handled with ?. and
        // is only hidden if present.
        val llUnSpecified = dialog.findViewById<LinearLayout>(R.id.llUnSpecified)!!
        val ivUnspecified = dialog.findViewById<ImageView>(R.id.ivUnspecified)!!
        val llPortrait = dialog.findViewById<LinearLayout>(R.id.llPortrait)!!
        val ivPortrait = dialog.findViewById<ImageView>(R.id.ivPortrait)!!
        val llLandscape = dialog.findViewById<LinearLayout>(R.id.llLandscape)!!
        val ivLandscape = dialog.findViewById<ImageView>(R.id.ivLandscape)!!
        val llRevPortrait = dialog.findViewById<LinearLayout>(R.id.llRevPortrait)!!
        val ivRevPortrait = dialog.findViewById<ImageView>(R.id.ivRevPortrait)!!
        val llRevLandscape = dialog.findViewById<LinearLayout>(R.id.llRevLandscape)!!
        val ivRevLandscape = dialog.findViewById<ImageView>(R.id.ivRevLandscape)!!
        val llForceSensor = dialog.findViewById<LinearLayout>(R.id.llForceSensor)!!
        val ivForceSensor = dialog.findViewById<ImageView>(R.id.ivForceSensor)!!
        val llSensorPortrait = dialog.findViewById<LinearLayout>(R.id.llSensorPortrait)!!
        val ivSensorPortrait = dialog.findViewById<ImageView>(R.id.ivSensorPortrait)!!
        val llSensorLandscape = dialog.findViewById<LinearLayout>(R.id.llSensorLandscape)!!
        val ivSensorLandscape = dialog.findViewById<ImageView>(R.id.ivSensorLandscape)!!
        val llLieRight = dialog.findViewById<LinearLayout>(R.id.llLieRight)!!
        val ivLieRight = dialog.findViewById<ImageView>(R.id.ivLieRight)!!
        val llLieLeft = dialog.findViewById<LinearLayout>(R.id.llLieLeft)!!
        val ivLieLeft = dialog.findViewById<ImageView>(R.id.ivLieLeft)!!
        val cvClear = dialog.findViewById<CardView>(R.id.cvClear)
        // The clear option is hidden on this screen; with ?. a layout without that card is
        // accepted.
        cvClear?.visibility = View.GONE
        // Draws the first selection from the value stored under key, default -1. Every branch
        // resets all ten rows and then highlights one, and the highlight must come last because
        // the reset list includes the chosen row. Example: CHARGE_ORIENTATION never written reads
        // -1, which is SCREEN_ORIENTATION_UNSPECIFIED, so the unspecified row is highlighted. A
        // value with no branch leaves every row in its layout-defined look.
        when (AppPref.getInstance(context).getValue(key, -1)) {
            // SCREEN_ORIENTATION_PORTRAIT is 1, the value applyPortrait stores.
            SCREEN_ORIENTATION_PORTRAIT -> {
                resetOrientationOption(llUnSpecified, ivUnspecified)
                resetOrientationOption(llPortrait, ivPortrait)
                resetOrientationOption(llLandscape, ivLandscape)
                resetOrientationOption(llRevPortrait, ivRevPortrait)
                resetOrientationOption(llRevLandscape, ivRevLandscape)
                resetOrientationOption(llForceSensor, ivForceSensor)
                resetOrientationOption(llSensorPortrait, ivSensorPortrait)
                resetOrientationOption(llSensorLandscape, ivSensorLandscape)
                resetOrientationOption(llLieLeft, ivLieLeft)
                resetOrientationOption(llLieRight, ivLieRight)
                highlightOrientationOption(llPortrait, ivPortrait)
            }

            // SCREEN_ORIENTATION_LANDSCAPE is 0. Because the default is -1, a stored landscape
            // choice is never mistaken for an unset key.
            SCREEN_ORIENTATION_LANDSCAPE -> {
                resetOrientationOption(llUnSpecified, ivUnspecified)
                resetOrientationOption(llPortrait, ivPortrait)
                resetOrientationOption(llLandscape, ivLandscape)
                resetOrientationOption(llRevPortrait, ivRevPortrait)
                resetOrientationOption(llRevLandscape, ivRevLandscape)
                resetOrientationOption(llForceSensor, ivForceSensor)
                resetOrientationOption(llSensorPortrait, ivSensorPortrait)
                resetOrientationOption(llSensorLandscape, ivSensorLandscape)
                resetOrientationOption(llLieLeft, ivLieLeft)
                resetOrientationOption(llLieRight, ivLieRight)
                highlightOrientationOption(llLandscape, ivLandscape)
            }

            // SCREEN_ORIENTATION_REVERSE_PORTRAIT is 9, the value applyReversePortrait stores.
            SCREEN_ORIENTATION_REVERSE_PORTRAIT -> {
                resetOrientationOption(llUnSpecified, ivUnspecified)
                resetOrientationOption(llPortrait, ivPortrait)
                resetOrientationOption(llLandscape, ivLandscape)
                resetOrientationOption(llRevPortrait, ivRevPortrait)
                resetOrientationOption(llRevLandscape, ivRevLandscape)
                resetOrientationOption(llForceSensor, ivForceSensor)
                resetOrientationOption(llSensorPortrait, ivSensorPortrait)
                resetOrientationOption(llSensorLandscape, ivSensorLandscape)
                resetOrientationOption(llLieLeft, ivLieLeft)
                resetOrientationOption(llLieRight, ivLieRight)
                highlightOrientationOption(llRevPortrait, ivRevPortrait)
            }

            // SCREEN_ORIENTATION_REVERSE_LANDSCAPE is 8, the value applyReverseLandscape stores.
            SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                resetOrientationOption(llUnSpecified, ivUnspecified)
                resetOrientationOption(llPortrait, ivPortrait)
                resetOrientationOption(llLandscape, ivLandscape)
                resetOrientationOption(llRevPortrait, ivRevPortrait)
                resetOrientationOption(llRevLandscape, ivRevLandscape)
                resetOrientationOption(llForceSensor, ivForceSensor)
                resetOrientationOption(llSensorPortrait, ivSensorPortrait)
                resetOrientationOption(llSensorLandscape, ivSensorLandscape)
                resetOrientationOption(llLieLeft, ivLieLeft)
                resetOrientationOption(llLieRight, ivLieRight)
                highlightOrientationOption(llRevLandscape, ivRevLandscape)
            }

            // SCREEN_ORIENTATION_FULL_SENSOR is 10; it highlights the force-sensor row, the same
            // pairing that applyForceSensor writes.
            SCREEN_ORIENTATION_FULL_SENSOR -> {
                resetOrientationOption(llUnSpecified, ivUnspecified)
                resetOrientationOption(llPortrait, ivPortrait)
                resetOrientationOption(llLandscape, ivLandscape)
                resetOrientationOption(llRevPortrait, ivRevPortrait)
                resetOrientationOption(llRevLandscape, ivRevLandscape)
                resetOrientationOption(llForceSensor, ivForceSensor)
                resetOrientationOption(llSensorPortrait, ivSensorPortrait)
                resetOrientationOption(llSensorLandscape, ivSensorLandscape)
                resetOrientationOption(llLieLeft, ivLieLeft)
                resetOrientationOption(llLieRight, ivLieRight)
                highlightOrientationOption(llForceSensor, ivForceSensor)
            }

            // SCREEN_ORIENTATION_SENSOR_PORTRAIT is 7, the value applySensorPortrait stores.
            SCREEN_ORIENTATION_SENSOR_PORTRAIT -> {
                resetOrientationOption(llUnSpecified, ivUnspecified)
                resetOrientationOption(llPortrait, ivPortrait)
                resetOrientationOption(llLandscape, ivLandscape)
                resetOrientationOption(llRevPortrait, ivRevPortrait)
                resetOrientationOption(llRevLandscape, ivRevLandscape)
                resetOrientationOption(llForceSensor, ivForceSensor)
                resetOrientationOption(llSensorPortrait, ivSensorPortrait)
                resetOrientationOption(llSensorLandscape, ivSensorLandscape)
                resetOrientationOption(llLieLeft, ivLieLeft)
                resetOrientationOption(llLieRight, ivLieRight)
                highlightOrientationOption(llSensorPortrait, ivSensorPortrait)
            }

            // SCREEN_ORIENTATION_SENSOR_LANDSCAPE is 6, the value applySensorLandscape stores.
            SCREEN_ORIENTATION_SENSOR_LANDSCAPE -> {
                resetOrientationOption(llUnSpecified, ivUnspecified)
                resetOrientationOption(llPortrait, ivPortrait)
                resetOrientationOption(llLandscape, ivLandscape)
                resetOrientationOption(llRevPortrait, ivRevPortrait)
                resetOrientationOption(llRevLandscape, ivRevLandscape)
                resetOrientationOption(llForceSensor, ivForceSensor)
                resetOrientationOption(llSensorPortrait, ivSensorPortrait)
                resetOrientationOption(llSensorLandscape, ivSensorLandscape)
                resetOrientationOption(llLieLeft, ivLieLeft)
                resetOrientationOption(llLieRight, ivLieRight)
                highlightOrientationOption(llSensorLandscape, ivSensorLandscape)
            }

            // 101 is written only by applyLieRight and selects the lie-right row.
            101 -> {
                resetOrientationOption(llUnSpecified, ivUnspecified)
                resetOrientationOption(llPortrait, ivPortrait)
                resetOrientationOption(llLandscape, ivLandscape)
                resetOrientationOption(llRevPortrait, ivRevPortrait)
                resetOrientationOption(llRevLandscape, ivRevLandscape)
                resetOrientationOption(llForceSensor, ivForceSensor)
                resetOrientationOption(llSensorPortrait, ivSensorPortrait)
                resetOrientationOption(llSensorLandscape, ivSensorLandscape)
                resetOrientationOption(llLieLeft, ivLieLeft)
                resetOrientationOption(llLieRight, ivLieRight)
                highlightOrientationOption(llLieRight, ivLieRight)
            }

            // 102 is written only by applyLieLeft and selects the lie-left row.
            102 -> {
                resetOrientationOption(llUnSpecified, ivUnspecified)
                resetOrientationOption(llPortrait, ivPortrait)
                resetOrientationOption(llLandscape, ivLandscape)
                resetOrientationOption(llRevPortrait, ivRevPortrait)
                resetOrientationOption(llRevLandscape, ivRevLandscape)
                resetOrientationOption(llForceSensor, ivForceSensor)
                resetOrientationOption(llSensorPortrait, ivSensorPortrait)
                resetOrientationOption(llSensorLandscape, ivSensorLandscape)
                resetOrientationOption(llLieLeft, ivLieLeft)
                resetOrientationOption(llLieRight, ivLieRight)
                highlightOrientationOption(llLieLeft, ivLieLeft)
            }

            // Reached both for an explicit unspecified choice and for a key never written, since
            // the default -1 equals this constant.
            SCREEN_ORIENTATION_UNSPECIFIED -> {
                resetOrientationOption(llUnSpecified, ivUnspecified)
                resetOrientationOption(llPortrait, ivPortrait)
                resetOrientationOption(llLandscape, ivLandscape)
                resetOrientationOption(llRevPortrait, ivRevPortrait)
                resetOrientationOption(llRevLandscape, ivRevLandscape)
                resetOrientationOption(llForceSensor, ivForceSensor)
                resetOrientationOption(llSensorPortrait, ivSensorPortrait)
                resetOrientationOption(llSensorLandscape, ivSensorLandscape)
                resetOrientationOption(llLieLeft, ivLieLeft)
                resetOrientationOption(llLieRight, ivLieRight)
                highlightOrientationOption(llUnSpecified, ivUnspecified)
            }
        }

        // Each row gets its own listener object built from the same argument list: the key, this
        // activity, all ten row and icon pairs in a fixed order, and the dialog. The arguments are
        // positional, so swapping two pairs would hand a listener the wrong views. The companion's
        // select functions take this same list in the same order plus a clicked view.
        llUnSpecified.setOnClickListener(
            UnspecifiedOrientationListener(
                context,
                key,
                this@AppSettingsActivity,
                llUnSpecified,
                ivUnspecified,
                llPortrait,
                ivPortrait,
                llLandscape,
                ivLandscape,
                llRevPortrait,
                ivRevPortrait,
                llRevLandscape,
                ivRevLandscape,
                llForceSensor,
                ivForceSensor,
                llSensorPortrait,
                ivSensorPortrait,
                llSensorLandscape,
                ivSensorLandscape,
                llLieLeft,
                ivLieLeft,
                llLieRight,
                ivLieRight,
                dialog
            )
        )
        // Portrait row; its listener gets the same key, activity, views and dialog as every other
        // row, so any row can restyle all ten and close the sheet.
        llPortrait.setOnClickListener(
            PortraitOrientationListener(
                context,
                key,
                this@AppSettingsActivity,
                llUnSpecified,
                ivUnspecified,
                llPortrait,
                ivPortrait,
                llLandscape,
                ivLandscape,
                llRevPortrait,
                ivRevPortrait,
                llRevLandscape,
                ivRevLandscape,
                llForceSensor,
                ivForceSensor,
                llSensorPortrait,
                ivSensorPortrait,
                llSensorLandscape,
                ivSensorLandscape,
                llLieLeft,
                ivLieLeft,
                llLieRight,
                ivLieRight,
                dialog
            )
        )
        // Landscape row, wired the same way; the value for this mode is 0.
        llLandscape.setOnClickListener(
            LandscapeOrientationListener(
                context,
                key,
                this@AppSettingsActivity,
                llUnSpecified,
                ivUnspecified,
                llPortrait,
                ivPortrait,
                llLandscape,
                ivLandscape,
                llRevPortrait,
                ivRevPortrait,
                llRevLandscape,
                ivRevLandscape,
                llForceSensor,
                ivForceSensor,
                llSensorPortrait,
                ivSensorPortrait,
                llSensorLandscape,
                ivSensorLandscape,
                llLieLeft,
                ivLieLeft,
                llLieRight,
                ivLieRight,
                dialog
            )
        )
        // Reverse-portrait row, wired the same way; the value for this mode is 9.
        llRevPortrait.setOnClickListener(
            ReversePortraitOrientationListener(
                context,
                key,
                this@AppSettingsActivity,
                llUnSpecified,
                ivUnspecified,
                llPortrait,
                ivPortrait,
                llLandscape,
                ivLandscape,
                llRevPortrait,
                ivRevPortrait,
                llRevLandscape,
                ivRevLandscape,
                llForceSensor,
                ivForceSensor,
                llSensorPortrait,
                ivSensorPortrait,
                llSensorLandscape,
                ivSensorLandscape,
                llLieLeft,
                ivLieLeft,
                llLieRight,
                ivLieRight,
                dialog
            )
        )
        // Reverse-landscape row, wired the same way; the value for this mode is 8.
        llRevLandscape.setOnClickListener(
            ReverseLandscapeOrientationListener(
                context,
                key,
                this@AppSettingsActivity,
                llUnSpecified,
                ivUnspecified,
                llPortrait,
                ivPortrait,
                llLandscape,
                ivLandscape,
                llRevPortrait,
                ivRevPortrait,
                llRevLandscape,
                ivRevLandscape,
                llForceSensor,
                ivForceSensor,
                llSensorPortrait,
                ivSensorPortrait,
                llSensorLandscape,
                ivSensorLandscape,
                llLieLeft,
                ivLieLeft,
                llLieRight,
                ivLieRight,
                dialog
            )
        )
        // Force-sensor row, wired the same way; the value for this mode is 10.
        llForceSensor.setOnClickListener(
            ForceSensorOrientationListener(
                context,
                key,
                this@AppSettingsActivity,
                llUnSpecified,
                ivUnspecified,
                llPortrait,
                ivPortrait,
                llLandscape,
                ivLandscape,
                llRevPortrait,
                ivRevPortrait,
                llRevLandscape,
                ivRevLandscape,
                llForceSensor,
                ivForceSensor,
                llSensorPortrait,
                ivSensorPortrait,
                llSensorLandscape,
                ivSensorLandscape,
                llLieLeft,
                ivLieLeft,
                llLieRight,
                ivLieRight,
                dialog
            )
        )
        // Sensor-portrait row, wired the same way; the value for this mode is 7.
        llSensorPortrait.setOnClickListener(
            SensorPortraitOrientationListener(
                context,
                key,
                this@AppSettingsActivity,
                llUnSpecified,
                ivUnspecified,
                llPortrait,
                ivPortrait,
                llLandscape,
                ivLandscape,
                llRevPortrait,
                ivRevPortrait,
                llRevLandscape,
                ivRevLandscape,
                llForceSensor,
                ivForceSensor,
                llSensorPortrait,
                ivSensorPortrait,
                llSensorLandscape,
                ivSensorLandscape,
                llLieLeft,
                ivLieLeft,
                llLieRight,
                ivLieRight,
                dialog
            )
        )
        // Sensor-landscape row, wired the same way; the value for this mode is 6.
        llSensorLandscape.setOnClickListener(
            SensorLandscapeOrientationListener(
                context,
                key,
                this@AppSettingsActivity,
                llUnSpecified,
                ivUnspecified,
                llPortrait,
                ivPortrait,
                llLandscape,
                ivLandscape,
                llRevPortrait,
                ivRevPortrait,
                llRevLandscape,
                ivRevLandscape,
                llForceSensor,
                ivForceSensor,
                llSensorPortrait,
                ivSensorPortrait,
                llSensorLandscape,
                ivSensorLandscape,
                llLieLeft,
                ivLieLeft,
                llLieRight,
                ivLieRight,
                dialog
            )
        )
        // Lie-right row, wired the same way; the value for this mode is 101.
        llLieRight.setOnClickListener(
            LieRightOrientationListener(
                context,
                key,
                this@AppSettingsActivity,
                llUnSpecified,
                ivUnspecified,
                llPortrait,
                ivPortrait,
                llLandscape,
                ivLandscape,
                llRevPortrait,
                ivRevPortrait,
                llRevLandscape,
                ivRevLandscape,
                llForceSensor,
                ivForceSensor,
                llSensorPortrait,
                ivSensorPortrait,
                llSensorLandscape,
                ivSensorLandscape,
                llLieLeft,
                ivLieLeft,
                llLieRight,
                ivLieRight,
                dialog
            )
        )
        // Lie-left row, wired the same way; the value for this mode is 102.
        llLieLeft.setOnClickListener(
            LieLeftOrientationListener(
                context,
                key,
                this@AppSettingsActivity,
                llUnSpecified,
                ivUnspecified,
                llPortrait,
                ivPortrait,
                llLandscape,
                ivLandscape,
                llRevPortrait,
                ivRevPortrait,
                llRevLandscape,
                ivRevLandscape,
                llForceSensor,
                ivForceSensor,
                llSensorPortrait,
                ivSensorPortrait,
                llSensorLandscape,
                ivSensorLandscape,
                llLieLeft,
                ivLieLeft,
                llLieRight,
                ivLieRight,
                dialog
            )
        )
        // Shown only after all ten listeners are attached, so no tap can arrive on a row that is
        // not wired yet.
        dialog.show()
    }

    /**
     * Gives one row the unselected look: tints the icon with R.color.transparent, gives it a new
     * copy of drawable_device_rotation_icon_bg filled with not_selected_icon_bg, and sets the row
     * background to Color.TRANSPARENT. It replaces every style that highlightOrientationOption
     * sets, which is what lets the dialog move the highlight by resetting all rows first.
     */
    private fun resetOrientationOption(linearLayout: LinearLayout, imageView: ImageView) {
        imageView.setColorFilter(ContextCompat.getColor(applicationContext, R.color.transparent))
        // mutate() gives this drawable its own state, so setColor below changes only this icon's
        // background and not other drawables loaded from the same resource. The cast throws if
        // getDrawable returns null or the resource is not a GradientDrawable.
        val gradientDrawable = ContextCompat.getDrawable(
            this,
            R.drawable.drawable_device_rotation_icon_bg
        )?.mutate() as GradientDrawable
        gradientDrawable.setColor(
            ContextCompat.getColor(
                this,
                R.color.not_selected_icon_bg
            )
        )
        // A new drawable is loaded on every call, so repeated resets start from the resource each
        // time rather than building on the previous color.
        imageView.setBackground(gradientDrawable)
        // Clears the row drawable that highlightOrientationOption sets, so a previously selected
        // row loses its selected frame.
        linearLayout.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Selected look: a white icon tint over a selected_icon_bg fill, and the row background set to
     * drawable_device_rotation_selected_icon_bg. The icon fill must be a shape drawable for the cast
     * to succeed.
     */
    private fun highlightOrientationOption(linearLayout: LinearLayout, imageView: ImageView) {
        // The white tint replaces the transparent tint that resetOrientationOption applied to this
        // same icon.
        imageView.setColorFilter(ContextCompat.getColor(applicationContext, R.color.white))
        // Same mutated copy as in the reset, so recoloring it with selected_icon_bg leaves other
        // icons that use this resource untouched.
        val gradientDrawable = ContextCompat.getDrawable(
            this,
            R.drawable.drawable_device_rotation_icon_bg
        )?.mutate() as GradientDrawable
        gradientDrawable.setColor(
            ContextCompat.getColor(
                this,
                R.color.selected_icon_bg
            )
        )
        imageView.setBackground(gradientDrawable)

        // The row gets a drawable resource here, where the reset only sets a plain color; it is
        // not mutated because nothing recolors it.
        linearLayout.background = ContextCompat.getDrawable(
            this,
            R.drawable.drawable_device_rotation_selected_icon_bg
        )
    }


    companion object {
        /**
         * Forwards to applyReverseLandscape, which stores 8 under key. The activity passed in must
         * already have run onCreate, since its binding is read.
         */
        @JvmStatic
        fun selectReverseLandscape(
            context: Context,
            key: String,
            activity: AppSettingsActivity,
            llUnSpecified: LinearLayout,
            ivUnspecified: ImageView,
            llPortrait: LinearLayout,
            ivPortrait: ImageView,
            llLandscape: LinearLayout,
            ivLandscape: ImageView,
            llRevPortrait: LinearLayout,
            ivRevPortrait: ImageView,
            llRevLandscape: LinearLayout,
            ivRevLandscape: ImageView,
            llForceSensor: LinearLayout,
            ivForceSensor: ImageView,
            llSensorPortrait: LinearLayout,
            ivSensorPortrait: ImageView,
            llSensorLandscape: LinearLayout,
            ivSensorLandscape: ImageView,
            llLieLeft: LinearLayout,
            ivLieLeft: ImageView,
            llLieRight: LinearLayout,
            ivLieRight: ImageView,
            dialog: BottomSheetDialog,
            view: View?
        ) {
            applyReverseLandscape(
                context,
                key,
                activity,
                llUnSpecified,
                ivUnspecified,
                llPortrait,
                ivPortrait,
                llLandscape,
                ivLandscape,
                llRevPortrait,
                ivRevPortrait,
                llRevLandscape,
                ivRevLandscape,
                llForceSensor,
                ivForceSensor,
                llSensorPortrait,
                ivSensorPortrait,
                llSensorLandscape,
                ivSensorLandscape,
                llLieLeft,
                ivLieLeft,
                llLieRight,
                ivLieRight,
                dialog,
                view
            )
        }

        /**
         * Forwards to applyReversePortrait, which stores 9 under key and shows ic_reverse_portrait
         * on the main screen.
         */
        @JvmStatic
        fun selectReversePortrait(
            context: Context,
            key: String,
            activity: AppSettingsActivity,
            llUnSpecified: LinearLayout,
            ivUnspecified: ImageView,
            llPortrait: LinearLayout,
            ivPortrait: ImageView,
            llLandscape: LinearLayout,
            ivLandscape: ImageView,
            llRevPortrait: LinearLayout,
            ivRevPortrait: ImageView,
            llRevLandscape: LinearLayout,
            ivRevLandscape: ImageView,
            llForceSensor: LinearLayout,
            ivForceSensor: ImageView,
            llSensorPortrait: LinearLayout,
            ivSensorPortrait: ImageView,
            llSensorLandscape: LinearLayout,
            ivSensorLandscape: ImageView,
            llLieLeft: LinearLayout,
            ivLieLeft: ImageView,
            llLieRight: LinearLayout,
            ivLieRight: ImageView,
            dialog: BottomSheetDialog,
            view: View?
        ) {
            applyReversePortrait(
                context,
                key,
                activity,
                llUnSpecified,
                ivUnspecified,
                llPortrait,
                ivPortrait,
                llLandscape,
                ivLandscape,
                llRevPortrait,
                ivRevPortrait,
                llRevLandscape,
                ivRevLandscape,
                llForceSensor,
                ivForceSensor,
                llSensorPortrait,
                ivSensorPortrait,
                llSensorLandscape,
                ivSensorLandscape,
                llLieLeft,
                ivLieLeft,
                llLieRight,
                ivLieRight,
                dialog,
                view
            )
        }

        /**
         * Forwards to applyLieLeft, which stores 102 under key and shows ic_sensor_lie_left on the
         * main screen.
         */
        @JvmStatic
        fun selectLieLeft(
            context: Context,
            key: String,
            activity: AppSettingsActivity,
            llUnSpecified: LinearLayout,
            ivUnspecified: ImageView,
            llPortrait: LinearLayout,
            ivPortrait: ImageView,
            llLandscape: LinearLayout,
            ivLandscape: ImageView,
            llRevPortrait: LinearLayout,
            ivRevPortrait: ImageView,
            llRevLandscape: LinearLayout,
            ivRevLandscape: ImageView,
            llForceSensor: LinearLayout,
            ivForceSensor: ImageView,
            llSensorPortrait: LinearLayout,
            ivSensorPortrait: ImageView,
            llSensorLandscape: LinearLayout,
            ivSensorLandscape: ImageView,
            llLieLeft: LinearLayout,
            ivLieLeft: ImageView,
            llLieRight: LinearLayout,
            ivLieRight: ImageView,
            dialog: BottomSheetDialog,
            view: View?
        ) {
            applyLieLeft(
                context,
                key,
                activity,
                llUnSpecified,
                ivUnspecified,
                llPortrait,
                ivPortrait,
                llLandscape,
                ivLandscape,
                llRevPortrait,
                ivRevPortrait,
                llRevLandscape,
                ivRevLandscape,
                llForceSensor,
                ivForceSensor,
                llSensorPortrait,
                ivSensorPortrait,
                llSensorLandscape,
                ivSensorLandscape,
                llLieLeft,
                ivLieLeft,
                llLieRight,
                ivLieRight,
                dialog,
                view
            )
        }

        /**
         * Forwards to applyLieRight, which stores 101 under key and shows ic_sensor_lie_right on
         * the main screen.
         */
        @JvmStatic
        fun selectLieRight(
            context: Context,
            key: String,
            activity: AppSettingsActivity,
            llUnSpecified: LinearLayout,
            ivUnspecified: ImageView,
            llPortrait: LinearLayout,
            ivPortrait: ImageView,
            llLandscape: LinearLayout,
            ivLandscape: ImageView,
            llRevPortrait: LinearLayout,
            ivRevPortrait: ImageView,
            llRevLandscape: LinearLayout,
            ivRevLandscape: ImageView,
            llForceSensor: LinearLayout,
            ivForceSensor: ImageView,
            llSensorPortrait: LinearLayout,
            ivSensorPortrait: ImageView,
            llSensorLandscape: LinearLayout,
            ivSensorLandscape: ImageView,
            llLieLeft: LinearLayout,
            ivLieLeft: ImageView,
            llLieRight: LinearLayout,
            ivLieRight: ImageView,
            dialog: BottomSheetDialog,
            view: View?
        ) {
            applyLieRight(
                context,
                key,
                activity,
                llUnSpecified,
                ivUnspecified,
                llPortrait,
                ivPortrait,
                llLandscape,
                ivLandscape,
                llRevPortrait,
                ivRevPortrait,
                llRevLandscape,
                ivRevLandscape,
                llForceSensor,
                ivForceSensor,
                llSensorPortrait,
                ivSensorPortrait,
                llSensorLandscape,
                ivSensorLandscape,
                llLieLeft,
                ivLieLeft,
                llLieRight,
                ivLieRight,
                dialog,
                view
            )
        }

        /**
         * Forwards to applyPortrait, which stores 1 under key and shows ic_portrait on the main
         * screen.
         */
        @JvmStatic
        fun selectPortrait(
            context: Context,
            key: String,
            activity: AppSettingsActivity,
            llUnSpecified: LinearLayout,
            ivUnspecified: ImageView,
            llPortrait: LinearLayout,
            ivPortrait: ImageView,
            llLandscape: LinearLayout,
            ivLandscape: ImageView,
            llRevPortrait: LinearLayout,
            ivRevPortrait: ImageView,
            llRevLandscape: LinearLayout,
            ivRevLandscape: ImageView,
            llForceSensor: LinearLayout,
            ivForceSensor: ImageView,
            llSensorPortrait: LinearLayout,
            ivSensorPortrait: ImageView,
            llSensorLandscape: LinearLayout,
            ivSensorLandscape: ImageView,
            llLieLeft: LinearLayout,
            ivLieLeft: ImageView,
            llLieRight: LinearLayout,
            ivLieRight: ImageView,
            dialog: BottomSheetDialog,
            view: View?
        ) {
            applyPortrait(
                context,
                key,
                activity,
                llUnSpecified,
                ivUnspecified,
                llPortrait,
                ivPortrait,
                llLandscape,
                ivLandscape,
                llRevPortrait,
                ivRevPortrait,
                llRevLandscape,
                ivRevLandscape,
                llForceSensor,
                ivForceSensor,
                llSensorPortrait,
                ivSensorPortrait,
                llSensorLandscape,
                ivSensorLandscape,
                llLieLeft,
                ivLieLeft,
                llLieRight,
                ivLieRight,
                dialog,
                view
            )
        }

        /**
         * Forwards to applySensorLandscape, which stores 6 under key and shows ic_sensor_landscape
         * on the main screen.
         */
        @JvmStatic
        fun selectSensorLandscape(
            context: Context,
            key: String,
            activity: AppSettingsActivity,
            llUnSpecified: LinearLayout,
            ivUnspecified: ImageView,
            llPortrait: LinearLayout,
            ivPortrait: ImageView,
            llLandscape: LinearLayout,
            ivLandscape: ImageView,
            llRevPortrait: LinearLayout,
            ivRevPortrait: ImageView,
            llRevLandscape: LinearLayout,
            ivRevLandscape: ImageView,
            llForceSensor: LinearLayout,
            ivForceSensor: ImageView,
            llSensorPortrait: LinearLayout,
            ivSensorPortrait: ImageView,
            llSensorLandscape: LinearLayout,
            ivSensorLandscape: ImageView,
            llLieLeft: LinearLayout,
            ivLieLeft: ImageView,
            llLieRight: LinearLayout,
            ivLieRight: ImageView,
            dialog: BottomSheetDialog,
            view: View?
        ) {
            applySensorLandscape(
                context,
                key,
                activity,
                llUnSpecified,
                ivUnspecified,
                llPortrait,
                ivPortrait,
                llLandscape,
                ivLandscape,
                llRevPortrait,
                ivRevPortrait,
                llRevLandscape,
                ivRevLandscape,
                llForceSensor,
                ivForceSensor,
                llSensorPortrait,
                ivSensorPortrait,
                llSensorLandscape,
                ivSensorLandscape,
                llLieLeft,
                ivLieLeft,
                llLieRight,
                ivLieRight,
                dialog,
                view
            )
        }


        /**
         * Forwards to applyForceSensor, which stores 10 under key and shows ic_force_sensor on the
         * main screen.
         */
        @JvmStatic
        fun selectForceSensor(
            context: Context,
            key: String,
            activity: AppSettingsActivity,
            llUnSpecified: LinearLayout,
            ivUnspecified: ImageView,
            llPortrait: LinearLayout,
            ivPortrait: ImageView,
            llLandscape: LinearLayout,
            ivLandscape: ImageView,
            llRevPortrait: LinearLayout,
            ivRevPortrait: ImageView,
            llRevLandscape: LinearLayout,
            ivRevLandscape: ImageView,
            llForceSensor: LinearLayout,
            ivForceSensor: ImageView,
            llSensorPortrait: LinearLayout,
            ivSensorPortrait: ImageView,
            llSensorLandscape: LinearLayout,
            ivSensorLandscape: ImageView,
            llLieLeft: LinearLayout,
            ivLieLeft: ImageView,
            llLieRight: LinearLayout,
            ivLieRight: ImageView,
            dialog: BottomSheetDialog,
            view: View?
        ) {
            applyForceSensor(
                context,
                key,
                activity,
                llUnSpecified,
                ivUnspecified,
                llPortrait,
                ivPortrait,
                llLandscape,
                ivLandscape,
                llRevPortrait,
                ivRevPortrait,
                llRevLandscape,
                ivRevLandscape,
                llForceSensor,
                ivForceSensor,
                llSensorPortrait,
                ivSensorPortrait,
                llSensorLandscape,
                ivSensorLandscape,
                llLieLeft,
                ivLieLeft,
                llLieRight,
                ivLieRight,
                dialog,
                view
            )
        }

        /**
         * Forwards to applyUnspecified, which stores -1. That is also the default read for an
         * unset key, so after this choice the screen looks exactly as it did before any value was
         * stored.
         */
        @JvmStatic
        fun selectUnspecified(
            context: Context,
            key: String,
            activity: AppSettingsActivity,
            llUnSpecified: LinearLayout,
            ivUnspecified: ImageView,
            llPortrait: LinearLayout,
            ivPortrait: ImageView,
            llLandscape: LinearLayout,
            ivLandscape: ImageView,
            llRevPortrait: LinearLayout,
            ivRevPortrait: ImageView,
            llRevLandscape: LinearLayout,
            ivRevLandscape: ImageView,
            llForceSensor: LinearLayout,
            ivForceSensor: ImageView,
            llSensorPortrait: LinearLayout,
            ivSensorPortrait: ImageView,
            llSensorLandscape: LinearLayout,
            ivSensorLandscape: ImageView,
            llLieLeft: LinearLayout,
            ivLieLeft: ImageView,
            llLieRight: LinearLayout,
            ivLieRight: ImageView,
            dialog: BottomSheetDialog,
            view: View?
        ) {
            applyUnspecified(
                context,
                key,
                activity,
                llUnSpecified,
                ivUnspecified,
                llPortrait,
                ivPortrait,
                llLandscape,
                ivLandscape,
                llRevPortrait,
                ivRevPortrait,
                llRevLandscape,
                ivRevLandscape,
                llForceSensor,
                ivForceSensor,
                llSensorPortrait,
                ivSensorPortrait,
                llSensorLandscape,
                ivSensorLandscape,
                llLieLeft,
                ivLieLeft,
                llLieRight,
                ivLieRight,
                dialog,
                view
            )
        }

        /**
         * Forwards to applyLandscape, which stores 0 under key and shows ic_landscape on the main
         * screen.
         */
        @JvmStatic
        fun selectLandscape(
            context: Context,
            key: String,
            activity: AppSettingsActivity,
            llUnSpecified: LinearLayout,
            ivUnspecified: ImageView,
            llPortrait: LinearLayout,
            ivPortrait: ImageView,
            llLandscape: LinearLayout,
            ivLandscape: ImageView,
            llRevPortrait: LinearLayout,
            ivRevPortrait: ImageView,
            llRevLandscape: LinearLayout,
            ivRevLandscape: ImageView,
            llForceSensor: LinearLayout,
            ivForceSensor: ImageView,
            llSensorPortrait: LinearLayout,
            ivSensorPortrait: ImageView,
            llSensorLandscape: LinearLayout,
            ivSensorLandscape: ImageView,
            llLieLeft: LinearLayout,
            ivLieLeft: ImageView,
            llLieRight: LinearLayout,
            ivLieRight: ImageView,
            dialog: BottomSheetDialog,
            view: View?
        ) {
            applyLandscape(
                context,
                key,
                activity,
                llUnSpecified,
                ivUnspecified,
                llPortrait,
                ivPortrait,
                llLandscape,
                ivLandscape,
                llRevPortrait,
                ivRevPortrait,
                llRevLandscape,
                ivRevLandscape,
                llForceSensor,
                ivForceSensor,
                llSensorPortrait,
                ivSensorPortrait,
                llSensorLandscape,
                ivSensorLandscape,
                llLieLeft,
                ivLieLeft,
                llLieRight,
                ivLieRight,
                dialog,
                view
            )
        }

        /**
         * Forwards to applySensorPortrait, which stores 7 under key and shows ic_sensor_portrait
         * on the main screen.
         */
        @JvmStatic
        fun selectSensorPortrait(
            context: Context,
            key: String,
            activity: AppSettingsActivity,
            llUnSpecified: LinearLayout,
            ivUnspecified: ImageView,
            llPortrait: LinearLayout,
            ivPortrait: ImageView,
            llLandscape: LinearLayout,
            ivLandscape: ImageView,
            llRevPortrait: LinearLayout,
            ivRevPortrait: ImageView,
            llRevLandscape: LinearLayout,
            ivRevLandscape: ImageView,
            llForceSensor: LinearLayout,
            ivForceSensor: ImageView,
            llSensorPortrait: LinearLayout,
            ivSensorPortrait: ImageView,
            llSensorLandscape: LinearLayout,
            ivSensorLandscape: ImageView,
            llLieLeft: LinearLayout,
            ivLieLeft: ImageView,
            llLieRight: LinearLayout,
            ivLieRight: ImageView,
            dialog: BottomSheetDialog,
            view: View?
        ) {
            applySensorPortrait(
                context,
                key,
                activity,
                llUnSpecified,
                ivUnspecified,
                llPortrait,
                ivPortrait,
                llLandscape,
                ivLandscape,
                llRevPortrait,
                ivRevPortrait,
                llRevLandscape,
                ivRevLandscape,
                llForceSensor,
                ivForceSensor,
                llSensorPortrait,
                ivSensorPortrait,
                llSensorLandscape,
                ivSensorLandscape,
                llLieLeft,
                ivLieLeft,
                llLieRight,
                ivLieRight,
                dialog,
                view
            )
        }

        /**
         * Saves the choice first, then updates the main-screen icon, restyles the rows and closes
         * the sheet. The value is stored before any view changes, so the icon a later onResume
         * draws agrees with the one set here.
         */
        private fun applySensorLandscape(
            context: Context,
            key: String,
            activity: AppSettingsActivity,
            llUnSpecified: LinearLayout,
            ivUnspecified: ImageView,
            llPortrait: LinearLayout,
            ivPortrait: ImageView,
            llLandscape: LinearLayout,
            ivLandscape: ImageView,
            llRevPortrait: LinearLayout,
            ivRevPortrait: ImageView,
            llRevLandscape: LinearLayout,
            ivRevLandscape: ImageView,
            llForceSensor: LinearLayout,
            ivForceSensor: ImageView,
            llSensorPortrait: LinearLayout,
            ivSensorPortrait: ImageView,
            llSensorLandscape: LinearLayout,
            ivSensorLandscape: ImageView,
            llLieLeft: LinearLayout,
            ivLieLeft: ImageView,
            llLieRight: LinearLayout,
            ivLieRight: ImageView,
            dialog: BottomSheetDialog,
            view: View?
        ) {
            // Stores 6; updateOrientationIcons later maps 6 back to ic_sensor_landscape, the same
            // image set just below.
            AppPref.getInstance(context)
                .setValue(key, SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
            // Only the exact string HEADSET_ORIENTATION updates the headset icon; any other key,
            // CHARGE_ORIENTATION included, updates the charging icon.
            if (key == "HEADSET_ORIENTATION") {
                activity.binding.ivHeadsetOrientation.setImageResource(R.drawable.ic_sensor_landscape)
            } else {
                activity.binding.ivChargingOrientation.setImageResource(R.drawable.ic_sensor_landscape)
            }
            // All ten rows are reset, including the one about to be highlighted, so the previously
            // selected row loses its look whichever one it was.
            activity.resetOrientationOption(llUnSpecified, ivUnspecified)
            activity.resetOrientationOption(llPortrait, ivPortrait)
            activity.resetOrientationOption(llLandscape, ivLandscape)
            activity.resetOrientationOption(llRevPortrait, ivRevPortrait)
            activity.resetOrientationOption(llRevLandscape, ivRevLandscape)
            activity.resetOrientationOption(llForceSensor, ivForceSensor)
            activity.resetOrientationOption(llSensorPortrait, ivSensorPortrait)
            activity.resetOrientationOption(llSensorLandscape, ivSensorLandscape)
            activity.resetOrientationOption(llLieLeft, ivLieLeft)
            activity.resetOrientationOption(llLieRight, ivLieRight)
            // Must follow the resets; placed before them, resetOrientationOption on this same row
            // would undo it.
            activity.highlightOrientationOption(llSensorLandscape, ivSensorLandscape)
            // Closing the sheet ends the pick; the main screen already shows the new icon, and the
            // next call to showOrientationDialog builds a fresh sheet.
            dialog.dismiss()
        }

        private fun applyReverseLandscape(
            context: Context,
            key: String,
            activity: AppSettingsActivity,
            llUnSpecified: LinearLayout,
            ivUnspecified: ImageView,
            llPortrait: LinearLayout,
            ivPortrait: ImageView,
            llLandscape: LinearLayout,
            ivLandscape: ImageView,
            llRevPortrait: LinearLayout,
            ivRevPortrait: ImageView,
            llRevLandscape: LinearLayout,
            ivRevLandscape: ImageView,
            llForceSensor: LinearLayout,
            ivForceSensor: ImageView,
            llSensorPortrait: LinearLayout,
            ivSensorPortrait: ImageView,
            llSensorLandscape: LinearLayout,
            ivSensorLandscape: ImageView,
            llLieLeft: LinearLayout,
            ivLieLeft: ImageView,
            llLieRight: LinearLayout,
            ivLieRight: ImageView,
            dialog: BottomSheetDialog,
            view: View?
        ) {
            // Stores 8, which updateOrientationIcons and the dialog's first when both treat as the
            // reverse-landscape case.
            AppPref.getInstance(context)
                .setValue(key, SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
            // Same key rule as every apply function: the headset icon only for
            // HEADSET_ORIENTATION, the charging icon for anything else.
            if (key == "HEADSET_ORIENTATION") {
                activity.binding.ivHeadsetOrientation.setImageResource(R.drawable.ic_reverse_landscape)
            } else {
                activity.binding.ivChargingOrientation.setImageResource(R.drawable.ic_reverse_landscape)
            }
            activity.resetOrientationOption(llUnSpecified, ivUnspecified)
            activity.resetOrientationOption(llPortrait, ivPortrait)
            activity.resetOrientationOption(llLandscape, ivLandscape)
            activity.resetOrientationOption(llRevPortrait, ivRevPortrait)
            activity.resetOrientationOption(llRevLandscape, ivRevLandscape)
            activity.resetOrientationOption(llForceSensor, ivForceSensor)
            activity.resetOrientationOption(llSensorPortrait, ivSensorPortrait)
            activity.resetOrientationOption(llSensorLandscape, ivSensorLandscape)
            activity.resetOrientationOption(llLieLeft, ivLieLeft)
            activity.resetOrientationOption(llLieRight, ivLieRight)
            activity.highlightOrientationOption(llRevLandscape, ivRevLandscape)
            dialog.dismiss()
        }

        private fun applyReversePortrait(
            context: Context,
            key: String,
            activity: AppSettingsActivity,
            llUnSpecified: LinearLayout,
            ivUnspecified: ImageView,
            llPortrait: LinearLayout,
            ivPortrait: ImageView,
            llLandscape: LinearLayout,
            ivLandscape: ImageView,
            llRevPortrait: LinearLayout,
            ivRevPortrait: ImageView,
            llRevLandscape: LinearLayout,
            ivRevLandscape: ImageView,
            llForceSensor: LinearLayout,
            ivForceSensor: ImageView,
            llSensorPortrait: LinearLayout,
            ivSensorPortrait: ImageView,
            llSensorLandscape: LinearLayout,
            ivSensorLandscape: ImageView,
            llLieLeft: LinearLayout,
            ivLieLeft: ImageView,
            llLieRight: LinearLayout,
            ivLieRight: ImageView,
            dialog: BottomSheetDialog,
            view: View?
        ) {
            // Stores 9, read back as the reverse-portrait case by updateOrientationIcons and
            // showOrientationDialog.
            AppPref.getInstance(context)
                .setValue(key, SCREEN_ORIENTATION_REVERSE_PORTRAIT)
            if (key == "HEADSET_ORIENTATION") {
                activity.binding.ivHeadsetOrientation.setImageResource(R.drawable.ic_reverse_portrait)
            } else {
                activity.binding.ivChargingOrientation.setImageResource(R.drawable.ic_reverse_portrait)
            }
            activity.resetOrientationOption(llUnSpecified, ivUnspecified)
            activity.resetOrientationOption(llPortrait, ivPortrait)
            activity.resetOrientationOption(llLandscape, ivLandscape)
            activity.resetOrientationOption(llRevPortrait, ivRevPortrait)
            activity.resetOrientationOption(llRevLandscape, ivRevLandscape)
            activity.resetOrientationOption(llForceSensor, ivForceSensor)
            activity.resetOrientationOption(llSensorPortrait, ivSensorPortrait)
            activity.resetOrientationOption(llSensorLandscape, ivSensorLandscape)
            activity.resetOrientationOption(llLieLeft, ivLieLeft)
            activity.resetOrientationOption(llLieRight, ivLieRight)
            // Highlighted last, after all ten resets, so the reverse-portrait row is the only one
            // left in the selected look.
            activity.highlightOrientationOption(llRevPortrait, ivRevPortrait)
            dialog.dismiss()
        }

        private fun applyLieRight(
            context: Context,
            key: String,
            activity: AppSettingsActivity,
            llUnSpecified: LinearLayout,
            ivUnspecified: ImageView,
            llPortrait: LinearLayout,
            ivPortrait: ImageView,
            llLandscape: LinearLayout,
            ivLandscape: ImageView,
            llRevPortrait: LinearLayout,
            ivRevPortrait: ImageView,
            llRevLandscape: LinearLayout,
            ivRevLandscape: ImageView,
            llForceSensor: LinearLayout,
            ivForceSensor: ImageView,
            llSensorPortrait: LinearLayout,
            ivSensorPortrait: ImageView,
            llSensorLandscape: LinearLayout,
            ivSensorLandscape: ImageView,
            llLieLeft: LinearLayout,
            ivLieLeft: ImageView,
            llLieRight: LinearLayout,
            ivLieRight: ImageView,
            dialog: BottomSheetDialog,
            view: View?
        ) {
            // 101 lies outside the ActivityInfo values used here (-1 to 10), so no branch can
            // confuse it with a platform constant; updateOrientationIcons and
            // showOrientationDialog map it to the lie-right icon and row.
            AppPref.getInstance(context).setValue(key, 101)
            if (key == "HEADSET_ORIENTATION") {
                activity.binding.ivHeadsetOrientation.setImageResource(R.drawable.ic_sensor_lie_right)
            } else {
                activity.binding.ivChargingOrientation.setImageResource(R.drawable.ic_sensor_lie_right)
            }
            activity.resetOrientationOption(llUnSpecified, ivUnspecified)
            activity.resetOrientationOption(llPortrait, ivPortrait)
            activity.resetOrientationOption(llLandscape, ivLandscape)
            activity.resetOrientationOption(llRevPortrait, ivRevPortrait)
            activity.resetOrientationOption(llRevLandscape, ivRevLandscape)
            activity.resetOrientationOption(llForceSensor, ivForceSensor)
            activity.resetOrientationOption(llSensorPortrait, ivSensorPortrait)
            activity.resetOrientationOption(llSensorLandscape, ivSensorLandscape)
            activity.resetOrientationOption(llLieLeft, ivLieLeft)
            activity.resetOrientationOption(llLieRight, ivLieRight)
            activity.highlightOrientationOption(llLieRight, ivLieRight)
            // Dismissed only after the preference, the icon and the row styles are all updated.
            dialog.dismiss()
        }

        private fun applyLieLeft(
            context: Context,
            key: String,
            activity: AppSettingsActivity,
            llUnSpecified: LinearLayout,
            ivUnspecified: ImageView,
            llPortrait: LinearLayout,
            ivPortrait: ImageView,
            llLandscape: LinearLayout,
            ivLandscape: ImageView,
            llRevPortrait: LinearLayout,
            ivRevPortrait: ImageView,
            llRevLandscape: LinearLayout,
            ivRevLandscape: ImageView,
            llForceSensor: LinearLayout,
            ivForceSensor: ImageView,
            llSensorPortrait: LinearLayout,
            ivSensorPortrait: ImageView,
            llSensorLandscape: LinearLayout,
            ivSensorLandscape: ImageView,
            llLieLeft: LinearLayout,
            ivLieLeft: ImageView,
            llLieRight: LinearLayout,
            ivLieRight: ImageView,
            dialog: BottomSheetDialog,
            view: View?
        ) {
            // 102 is the lie-left counterpart of 101; swapping the two numbers here without also
            // swapping the branches in updateOrientationIcons and showOrientationDialog would show
            // the wrong icon and row.
            AppPref.getInstance(context).setValue(key, 102)
            if (key == "HEADSET_ORIENTATION") {
                activity.binding.ivHeadsetOrientation.setImageResource(R.drawable.ic_sensor_lie_left)
            } else {
                activity.binding.ivChargingOrientation.setImageResource(R.drawable.ic_sensor_lie_left)
            }
            activity.resetOrientationOption(llUnSpecified, ivUnspecified)
            activity.resetOrientationOption(llPortrait, ivPortrait)
            activity.resetOrientationOption(llLandscape, ivLandscape)
            activity.resetOrientationOption(llRevPortrait, ivRevPortrait)
            activity.resetOrientationOption(llRevLandscape, ivRevLandscape)
            activity.resetOrientationOption(llForceSensor, ivForceSensor)
            activity.resetOrientationOption(llSensorPortrait, ivSensorPortrait)
            activity.resetOrientationOption(llSensorLandscape, ivSensorLandscape)
            activity.resetOrientationOption(llLieLeft, ivLieLeft)
            activity.resetOrientationOption(llLieRight, ivLieRight)
            activity.highlightOrientationOption(llLieLeft, ivLieLeft)
            dialog.dismiss()
        }

        private fun applyForceSensor(
            context: Context,
            key: String,
            activity: AppSettingsActivity,
            llUnSpecified: LinearLayout,
            ivUnspecified: ImageView,
            llPortrait: LinearLayout,
            ivPortrait: ImageView,
            llLandscape: LinearLayout,
            ivLandscape: ImageView,
            llRevPortrait: LinearLayout,
            ivRevPortrait: ImageView,
            llRevLandscape: LinearLayout,
            ivRevLandscape: ImageView,
            llForceSensor: LinearLayout,
            ivForceSensor: ImageView,
            llSensorPortrait: LinearLayout,
            ivSensorPortrait: ImageView,
            llSensorLandscape: LinearLayout,
            ivSensorLandscape: ImageView,
            llLieLeft: LinearLayout,
            ivLieLeft: ImageView,
            llLieRight: LinearLayout,
            ivLieRight: ImageView,
            dialog: BottomSheetDialog,
            view: View?
        ) {
            // Stores 10 (SCREEN_ORIENTATION_FULL_SENSOR), shown with the force-sensor icon and
            // row.
            AppPref.getInstance(context).setValue(key, SCREEN_ORIENTATION_FULL_SENSOR)
            if (key == "HEADSET_ORIENTATION") {
                activity.binding.ivHeadsetOrientation.setImageResource(R.drawable.ic_force_sensor)
            } else {
                activity.binding.ivChargingOrientation.setImageResource(R.drawable.ic_force_sensor)
            }
            activity.resetOrientationOption(llUnSpecified, ivUnspecified)
            activity.resetOrientationOption(llPortrait, ivPortrait)
            activity.resetOrientationOption(llLandscape, ivLandscape)
            activity.resetOrientationOption(llRevPortrait, ivRevPortrait)
            activity.resetOrientationOption(llRevLandscape, ivRevLandscape)
            activity.resetOrientationOption(llForceSensor, ivForceSensor)
            activity.resetOrientationOption(llSensorPortrait, ivSensorPortrait)
            activity.resetOrientationOption(llSensorLandscape, ivSensorLandscape)
            activity.resetOrientationOption(llLieLeft, ivLieLeft)
            activity.resetOrientationOption(llLieRight, ivLieRight)
            // Highlights the force-sensor row, the same row the dialog's first when picks for a
            // stored 10.
            activity.highlightOrientationOption(llForceSensor, ivForceSensor)
            dialog.dismiss()
        }

        private fun applySensorPortrait(
            context: Context,
            key: String,
            activity: AppSettingsActivity,
            llUnSpecified: LinearLayout,
            ivUnspecified: ImageView,
            llPortrait: LinearLayout,
            ivPortrait: ImageView,
            llLandscape: LinearLayout,
            ivLandscape: ImageView,
            llRevPortrait: LinearLayout,
            ivRevPortrait: ImageView,
            llRevLandscape: LinearLayout,
            ivRevLandscape: ImageView,
            llForceSensor: LinearLayout,
            ivForceSensor: ImageView,
            llSensorPortrait: LinearLayout,
            ivSensorPortrait: ImageView,
            llSensorLandscape: LinearLayout,
            ivSensorLandscape: ImageView,
            llLieLeft: LinearLayout,
            ivLieLeft: ImageView,
            llLieRight: LinearLayout,
            ivLieRight: ImageView,
            dialog: BottomSheetDialog,
            view: View?
        ) {
            // Stores 7 (SCREEN_ORIENTATION_SENSOR_PORTRAIT).
            AppPref.getInstance(context).setValue(key, SCREEN_ORIENTATION_SENSOR_PORTRAIT)
            if (key == "HEADSET_ORIENTATION") {
                activity.binding.ivHeadsetOrientation.setImageResource(R.drawable.ic_sensor_portrait)
            } else {
                activity.binding.ivChargingOrientation.setImageResource(R.drawable.ic_sensor_portrait)
            }
            activity.resetOrientationOption(llUnSpecified, ivUnspecified)
            activity.resetOrientationOption(llPortrait, ivPortrait)
            activity.resetOrientationOption(llLandscape, ivLandscape)
            activity.resetOrientationOption(llRevPortrait, ivRevPortrait)
            activity.resetOrientationOption(llRevLandscape, ivRevLandscape)
            activity.resetOrientationOption(llForceSensor, ivForceSensor)
            activity.resetOrientationOption(llSensorPortrait, ivSensorPortrait)
            activity.resetOrientationOption(llSensorLandscape, ivSensorLandscape)
            activity.resetOrientationOption(llLieLeft, ivLieLeft)
            activity.resetOrientationOption(llLieRight, ivLieRight)
            activity.highlightOrientationOption(llSensorPortrait, ivSensorPortrait)
            dialog.dismiss()
        }

        private fun applyPortrait(
            context: Context,
            key: String,
            activity: AppSettingsActivity,
            llUnSpecified: LinearLayout,
            ivUnspecified: ImageView,
            llPortrait: LinearLayout,
            ivPortrait: ImageView,
            llLandscape: LinearLayout,
            ivLandscape: ImageView,
            llRevPortrait: LinearLayout,
            ivRevPortrait: ImageView,
            llRevLandscape: LinearLayout,
            ivRevLandscape: ImageView,
            llForceSensor: LinearLayout,
            ivForceSensor: ImageView,
            llSensorPortrait: LinearLayout,
            ivSensorPortrait: ImageView,
            llSensorLandscape: LinearLayout,
            ivSensorLandscape: ImageView,
            llLieLeft: LinearLayout,
            ivLieLeft: ImageView,
            llLieRight: LinearLayout,
            ivLieRight: ImageView,
            dialog: BottomSheetDialog,
            view: View?
        ) {
            // Stores 1 (SCREEN_ORIENTATION_PORTRAIT).
            AppPref.getInstance(context).setValue(key, SCREEN_ORIENTATION_PORTRAIT)
            if (key == "HEADSET_ORIENTATION") {
                activity.binding.ivHeadsetOrientation.setImageResource(R.drawable.ic_portrait)
            } else {
                activity.binding.ivChargingOrientation.setImageResource(R.drawable.ic_portrait)
            }
            activity.resetOrientationOption(llUnSpecified, ivUnspecified)
            activity.resetOrientationOption(llPortrait, ivPortrait)
            activity.resetOrientationOption(llLandscape, ivLandscape)
            activity.resetOrientationOption(llRevPortrait, ivRevPortrait)
            activity.resetOrientationOption(llRevLandscape, ivRevLandscape)
            activity.resetOrientationOption(llForceSensor, ivForceSensor)
            activity.resetOrientationOption(llSensorPortrait, ivSensorPortrait)
            activity.resetOrientationOption(llSensorLandscape, ivSensorLandscape)
            activity.resetOrientationOption(llLieLeft, ivLieLeft)
            activity.resetOrientationOption(llLieRight, ivLieRight)
            // Highlights the portrait row last, after the reset loop has cleared it along with the
            // other nine.
            activity.highlightOrientationOption(llPortrait, ivPortrait)
            dialog.dismiss()
        }

        private fun applyLandscape(
            context: Context,
            key: String,
            activity: AppSettingsActivity,
            llUnSpecified: LinearLayout,
            ivUnspecified: ImageView,
            llPortrait: LinearLayout,
            ivPortrait: ImageView,
            llLandscape: LinearLayout,
            ivLandscape: ImageView,
            llRevPortrait: LinearLayout,
            ivRevPortrait: ImageView,
            llRevLandscape: LinearLayout,
            ivRevLandscape: ImageView,
            llForceSensor: LinearLayout,
            ivForceSensor: ImageView,
            llSensorPortrait: LinearLayout,
            ivSensorPortrait: ImageView,
            llSensorLandscape: LinearLayout,
            ivSensorLandscape: ImageView,
            llLieLeft: LinearLayout,
            ivLieLeft: ImageView,
            llLieRight: LinearLayout,
            ivLieRight: ImageView,
            dialog: BottomSheetDialog,
            view: View?
        ) {
            // Stores 0 (SCREEN_ORIENTATION_LANDSCAPE). This is a real choice, distinct from the -1
            // read for a key never written.
            AppPref.getInstance(context).setValue(key, SCREEN_ORIENTATION_LANDSCAPE)
            if (key == "HEADSET_ORIENTATION") {
                activity.binding.ivHeadsetOrientation.setImageResource(R.drawable.ic_landscape)
            } else {
                activity.binding.ivChargingOrientation.setImageResource(R.drawable.ic_landscape)
            }
            activity.resetOrientationOption(llUnSpecified, ivUnspecified)
            activity.resetOrientationOption(llPortrait, ivPortrait)
            activity.resetOrientationOption(llLandscape, ivLandscape)
            activity.resetOrientationOption(llRevPortrait, ivRevPortrait)
            activity.resetOrientationOption(llRevLandscape, ivRevLandscape)
            activity.resetOrientationOption(llForceSensor, ivForceSensor)
            activity.resetOrientationOption(llSensorPortrait, ivSensorPortrait)
            activity.resetOrientationOption(llSensorLandscape, ivSensorLandscape)
            activity.resetOrientationOption(llLieLeft, ivLieLeft)
            activity.resetOrientationOption(llLieRight, ivLieRight)
            activity.highlightOrientationOption(llLandscape, ivLandscape)
            dialog.dismiss()
        }

        private fun applyUnspecified(
            context: Context,
            key: String,
            activity: AppSettingsActivity,
            llUnSpecified: LinearLayout,
            ivUnspecified: ImageView,
            llPortrait: LinearLayout,
            ivPortrait: ImageView,
            llLandscape: LinearLayout,
            ivLandscape: ImageView,
            llRevPortrait: LinearLayout,
            ivRevPortrait: ImageView,
            llRevLandscape: LinearLayout,
            ivRevLandscape: ImageView,
            llForceSensor: LinearLayout,
            ivForceSensor: ImageView,
            llSensorPortrait: LinearLayout,
            ivSensorPortrait: ImageView,
            llSensorLandscape: LinearLayout,
            ivSensorLandscape: ImageView,
            llLieLeft: LinearLayout,
            ivLieLeft: ImageView,
            llLieRight: LinearLayout,
            ivLieRight: ImageView,
            dialog: BottomSheetDialog,
            view: View?
        ) {
            // Stores -1, the same value the readers use as their default, so the unspecified icon
            // and row follow whether or not the key existed before.
            AppPref.getInstance(context).setValue(key, SCREEN_ORIENTATION_UNSPECIFIED)
            if (key == "HEADSET_ORIENTATION") {
                activity.binding.ivHeadsetOrientation.setImageResource(R.drawable.ic_unspecified)
            } else {
                activity.binding.ivChargingOrientation.setImageResource(R.drawable.ic_unspecified)
            }
            activity.resetOrientationOption(llUnSpecified, ivUnspecified)
            activity.resetOrientationOption(llPortrait, ivPortrait)
            activity.resetOrientationOption(llLandscape, ivLandscape)
            activity.resetOrientationOption(llRevPortrait, ivRevPortrait)
            activity.resetOrientationOption(llRevLandscape, ivRevLandscape)
            activity.resetOrientationOption(llForceSensor, ivForceSensor)
            activity.resetOrientationOption(llSensorPortrait, ivSensorPortrait)
            activity.resetOrientationOption(llSensorLandscape, ivSensorLandscape)
            activity.resetOrientationOption(llLieLeft, ivLieLeft)
            activity.resetOrientationOption(llLieRight, ivLieRight)
            activity.highlightOrientationOption(llUnSpecified, ivUnspecified)
            // As in every apply function, the sheet closes only after the highlight has moved, so
            // the last state drawn matches the stored value.
            dialog.dismiss()
        }
    }
}
