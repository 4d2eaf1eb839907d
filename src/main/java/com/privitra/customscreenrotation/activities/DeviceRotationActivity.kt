/*
 * Shows a set of orientation tiles, highlights the one that matches the value stored in
 * OrientationController, and on a tap writes the chosen value back, resets the overlay through
 * OverlayServiceController and may vibrate. The selection lives only in the views: setAllDefaultBg
 * clears every tile and setSelectedBackground then marks one, and this pair must run in that order
 * for a single tile to stand out. onClick maps tile ids to ActivityInfo constants or to the app's
 * own 101 and 102, and highlightStoredOrientation maps the same values back to tiles. Ads are
 * loaded from init and again from onComplete, and an interstitial may appear on entry and on back.
 */
package com.privitra.customscreenrotation.activities

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import databinding.ActivityDeviceRotationBinding
import com.common.module.storage.AppPref
import com.privitra.customscreenrotation.R
import com.privitra.customscreenrotation.services.OverlayServiceController
import listener.OnCompleteListener
import rotation.OrientationController
import utils.AdsHelper

/**
 * The activity is both the completion listener handed out through completionCallback and the one
 * click listener shared by every tile and the toolbar icon.
 */
class DeviceRotationActivity : BaseBillingActivity(),
    OnCompleteListener, View.OnClickListener {


    /**
     * Returns null, and onCreate sets the content view from the binding instead.
     */
    override val layoutResId: Int?
        get() = null
    /**
     * Assigned in onCreate before init runs, so every helper that reads binding must run after
     * that point.
     */
    private lateinit var binding: ActivityDeviceRotationBinding
    /**
     * Hands out this activity as the listener, so a completion reaches onComplete below, which
     * reloads the ads.
     */
    override val completionCallback: OnCompleteListener
        get() = this
    /**
     * Resolved on first read from the instance that getInstance returns.
     */
    private val orientationController: OrientationController by lazy { OrientationController.getInstance() }
    /**
     * Stays null until the first vibrate call fills it.
     */
    private var vibrator: Vibrator? = null


    /**
     * Puts a tile in its unselected look: a transparent tint on the icon, a rounded background
     * coloured not_selected_icon_bg, and a transparent row.
     */
    private fun setUnselectedBackground(
        iconImageView: ImageView,
        linearLayout: LinearLayout
    ) {
        iconImageView.setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.transparent
            )
        )
        // mutate gives this view its own drawable state, so the setColor below recolours only this
        // tile and not the other tiles that load the same resource.
        val gradientDrawable: GradientDrawable =
            ContextCompat.getDrawable(this, R.drawable.drawable_device_rotation_icon_bg)?.mutate() as GradientDrawable
        gradientDrawable.setColor(ContextCompat.getColor(this, R.color.not_selected_icon_bg))
        iconImageView.background = gradientDrawable

        linearLayout.setBackgroundColor(Color.TRANSPARENT)
    }


    /**
     * init and onComplete both call this, so a banner load and an interstitial preload can run
     * more than once during one visit.
     */
    private fun setupAds() {
        AdsHelper.loadBanner(this, binding.adLayout.adContainer)
        AdsHelper.preloadInterstitial(this)
    }

    /**
     * Values other than those below match no branch, so the previous highlight stays and nothing
     * is cleared.
     */
    private fun highlightStoredOrientation() {
        // Example: after a tap on lie right, 101 is stored, so the 101 branch clears all tiles and
        // marks ivLieRight and llLieRight.
        val orientation = orientationController.orientation

        // 101 and 102 are the app's own lie-right and lie-left modes
        when (orientation) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED -> {
                setAllDefaultBg()
                setSelectedBackground(binding.ivUnspecified, binding.llUnSpecified)
            }

            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> {
                setAllDefaultBg()
                setSelectedBackground(binding.ivLandscape, binding.llLandscape)
            }

            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> {
                setAllDefaultBg()
                setSelectedBackground(binding.ivPortrait, binding.llPortrait)
            }

            101 -> {
                setAllDefaultBg()
                setSelectedBackground(binding.ivLieRight, binding.llLieRight)
            }

            102 -> {
                setAllDefaultBg()
                setSelectedBackground(binding.ivLieLeft, binding.llLieLeft)
            }

            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE -> {
                setAllDefaultBg()
                setSelectedBackground(binding.ivSensorLandscape, binding.llSensorLandscape)
            }

            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT -> {
                setAllDefaultBg()
                setSelectedBackground(binding.ivSensorPortrait, binding.llSensorPortrait)
            }

            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                setAllDefaultBg()
                setSelectedBackground(binding.ivRevLandscape, binding.llRevLandscape)
            }

            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> {
                setAllDefaultBg()
                setSelectedBackground(binding.ivRevPortrait, binding.llRevPortrait)
            }

            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR -> {
                setAllDefaultBg()
                setSelectedBackground(binding.ivForceSensor, binding.llForceSensor)
            }
        }


    }

    /**
     * Puts a tile in its selected look: a white tint on the icon, its own copy of the rounded
     * background coloured selected_icon_bg, and the selected row drawable. It does not clear the
     * other tiles, so callers run setAllDefaultBg first.
     */
    private fun setSelectedBackground(iconImageView: ImageView, linearLayout: LinearLayout) {
        iconImageView.setColorFilter(ContextCompat.getColor(applicationContext, R.color.white))
        val gradientDrawable: GradientDrawable =
            ContextCompat.getDrawable(this, R.drawable.drawable_device_rotation_icon_bg)?.mutate() as GradientDrawable
        gradientDrawable.setColor(ContextCompat.getColor(this, R.color.selected_icon_bg))
        iconImageView.background = gradientDrawable

        linearLayout.background = ContextCompat.getDrawable(
            this@DeviceRotationActivity,
            R.drawable.drawable_device_rotation_selected_icon_bg
        )
    }

    /**
     * Every tile set here needs a matching branch in highlightStoredOrientation and onClick.
     */
    private fun setAllDefaultBg() {
        // Resets all ten icon and row pairs, one pair for each tile.
        setUnselectedBackground(binding.ivUnspecified, binding.llUnSpecified)
        setUnselectedBackground(binding.ivPortrait, binding.llPortrait)
        setUnselectedBackground(binding.ivLandscape, binding.llLandscape)
        setUnselectedBackground(binding.ivRevPortrait, binding.llRevPortrait)
        setUnselectedBackground(binding.ivRevLandscape, binding.llRevLandscape)
        setUnselectedBackground(binding.ivForceSensor, binding.llForceSensor)
        setUnselectedBackground(binding.ivSensorPortrait, binding.llSensorPortrait)
        setUnselectedBackground(binding.ivSensorLandscape, binding.llSensorLandscape)
        setUnselectedBackground(binding.ivLieLeft, binding.llLieLeft)
        setUnselectedBackground(binding.ivLieRight, binding.llLieRight)
    }

    /**
     * Each listener is set on the clickable cv card, while the highlight goes on the matching iv
     * icon and ll row, and onClick tells the cards apart by view id.
     */
    private fun setListeners() {
        binding.cvUnSpecified.setOnClickListener(this)
        binding.cvPortrait.setOnClickListener(this)
        binding.cvLandscape.setOnClickListener(this)
        binding.cvRevPortrait.setOnClickListener(this)
        binding.cvRevLandscape.setOnClickListener(this)
        binding.cvForceSensor.setOnClickListener(this)
        binding.cvSensorPortrait.setOnClickListener(this)
        binding.cvSensorLandscape.setOnClickListener(this)
        binding.cvLieLeft.setOnClickListener(this)
        binding.cvLieRight.setOnClickListener(this)
        binding.toolbar.ivEnd.setOnClickListener(this)
    }

    /**
     * The toolbar end icon is reused as a back button, and its click reaches onBackPressed through
     * onClick.
     */
    private fun setToolbar() {
        binding.toolbar.ivEnd.setImageResource(R.drawable.ic_back)
        binding.toolbar.ivEnd.visibility = View.VISIBLE
        binding.toolbar.tvToolbarTitle.text = getString(R.string.device_rotation)
    }

    /**
     * Stores the value in the shared controller first, so highlightStoredOrientation and any later
     * reader see it, and then resets the overlay.
     */
    private fun setOrientation(orientation: Int) {
        orientationController.orientation = orientation
        OverlayServiceController.resetOverlay()
    }

    /**
     * Vibrates for 100 ms only when the VIBRATE preference is true, and the preference defaults to
     * false. On API 26 and up it uses a one-shot effect at default amplitude, and below that it
     * uses the plain duration overload.
     */
    private fun vibrate() {

        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (AppPref.getInstance(this).getValue("VIBRATE", false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) vibrator!!.vibrate(
                VibrationEffect.createOneShot(
                    100,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            ) else vibrator!!.vibrate(100)
        }
    }

    /**
     * Runs once for each onCreate: toolbar, then listeners, then ads, then the interstitial.
     */
    private fun init() {
        setToolbar()
        setListeners()
        setupAds()

        // The highlight is applied only from this callback. onResume also calls
        // highlightStoredOrientation, so the tiles still update there.
        AdsHelper.showInterstitial(this) {
            highlightStoredOrientation()
        }

    }

    /**
     * The interstitial is requested with no callback, and super then handles the back press at
     * once without waiting for the ad.
     */
    override fun onBackPressed() {
        AdsHelper.showInterstitial(this)
        super.onBackPressed()
    }

    /**
     * Each tile branch runs the same four steps: clear all tiles, mark the tapped one, store its
     * orientation, then vibrate. For example, a tap on cvPortrait stores
     * SCREEN_ORIENTATION_PORTRAIT and marks ivPortrait and llPortrait. A null view or an unlisted
     * id matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.ivEnd -> {
                onBackPressed()
            }

            R.id.cvUnSpecified -> {
                setAllDefaultBg()
                setSelectedBackground(binding.ivUnspecified, binding.llUnSpecified)
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                vibrate()
            }

            R.id.cvPortrait -> {
                setAllDefaultBg()
                setSelectedBackground(binding.ivPortrait, binding.llPortrait)
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                vibrate()
            }

            R.id.cvLandscape -> {
                setAllDefaultBg()
                setSelectedBackground(binding.ivLandscape, binding.llLandscape)
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                vibrate()
            }

            R.id.cvRevPortrait -> {
                setAllDefaultBg()
                setSelectedBackground(binding.ivRevPortrait, binding.llRevPortrait)
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
                vibrate()
            }

            R.id.cvRevLandscape -> {
                setAllDefaultBg()
                setSelectedBackground(binding.ivRevLandscape, binding.llRevLandscape)
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                vibrate()
            }

            R.id.cvForceSensor -> {
                setAllDefaultBg()
                setSelectedBackground(binding.ivForceSensor, binding.llForceSensor)
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
                vibrate()
            }

            R.id.cvSensorPortrait -> {
                setAllDefaultBg()
                setSelectedBackground(binding.ivSensorPortrait, binding.llSensorPortrait)
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
                vibrate()
            }

            R.id.cvSensorLandscape -> {
                setAllDefaultBg()
                setSelectedBackground(binding.ivSensorLandscape, binding.llSensorLandscape)
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                vibrate()
            }

            R.id.cvLieLeft -> {
                setAllDefaultBg()
                setSelectedBackground(binding.ivLieLeft, binding.llLieLeft)
                // 102 and 101 are not ActivityInfo constants. They must stay in step with the same
                // numbers in highlightStoredOrientation.
                setOrientation(102)
                vibrate()
            }

            R.id.cvLieRight -> {
                setAllDefaultBg()
                setSelectedBackground(binding.ivLieRight, binding.llLieRight)
                setOrientation(101)
                vibrate()
            }
        }
    }

    /**
     * Reloads the banner and the interstitial preload each time a completion arrives.
     */
    override fun onComplete() {
        setupAds()
    }

    /**
     * The binding is inflated and set as the content view before init, because init and every
     * helper it calls read binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceRotationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    /**
     * This runs on each return to the screen, so the highlight follows the stored orientation even
     * if it was changed elsewhere.
     */
    override fun onResume() {
        highlightStoredOrientation()
        super.onResume()
    }

    companion object {
        /**
         * Opens this screen with a plain intent that carries no extras, so the screen's state
         * comes only from OrientationController.
         */
        fun start(context: Context) {
            val intent = Intent(context, DeviceRotationActivity::class.java)
            context.startActivity(intent)
        }
    }
}
