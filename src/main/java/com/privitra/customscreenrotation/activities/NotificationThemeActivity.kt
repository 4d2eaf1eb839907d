/*
 * Lets the user edit the rotation notification's look. Each card applies a preset, each colour row
 * steps one colour through a palette, and each switch flips a boolean setting. Every edit goes
 * through changed, which writes the preference, repaints this screen from the stored values and
 * has the overlay service reset. The ordered view lists tie list positions to preset numbers and
 * colour indices.
 */
package com.privitra.customscreenrotation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.device.SettingsHelper
import app.ui.binding.NotificationThemeBinding
import com.common.module.storage.AppPref
import com.privitra.customscreenrotation.R
import com.privitra.customscreenrotation.services.OverlayServiceController
import listener.OnCompleteListener
import rotation.NotificationTheme
import utils.AdsHelper

/**
 * Colours and options of the rotation service's notification. Every change is stored through
 * NotificationTheme's keys and resets the overlay, so the service redraws its notification.
 */
class NotificationThemeActivity : BaseBillingActivity(), OnCompleteListener {
    /**
     * Null here; the layout comes from the view binding set in onCreate instead.
     */
    override val layoutResId: Int?
        get() = null
    /**
     * Returning this makes onComplete, which reloads the banner, the completion callback.
     */
    override val completionCallback: OnCompleteListener?
        get() = this
    private lateinit var binding: NotificationThemeBinding

    /**
     * These are getters, so each access builds a fresh list from binding, and none may be read
     * before onCreate assigns it. Card i applies preset i.
     */
    private val cards
        get() = listOf(
            binding.cvNotificationTheme1, binding.cvNotificationTheme2,
            binding.cvNotificationTheme3, binding.cvNotificationTheme4
        )

    /** Sample rows and their colour views, in NotificationTheme.COLOR_KEYS order. */
    private val rows
        get() = listOf(
            binding.llBackground, binding.llForeground,
            binding.llBackgroundSelected, binding.llForegroundSelected
        )
    private val samples
        get() = listOf(
            binding.ivSampleBackground, binding.ivSampleForeground,
            binding.ivSampleBackgroundSelected, binding.ivSampleForegroundSelected
        )
    /**
     * Each switch is paired with the boolean preference key it shows and flips.
     */
    private val switches
        get() = listOf(
            binding.notificationPrivacy to NotificationTheme.PRIVACY,
            binding.useBlankIconForNotification to NotificationTheme.BLANK_ICON,
            binding.autoRotateWarning to NotificationTheme.AUTO_ROTATE_WARNING
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotificationThemeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun onComplete() = setupAds()

    private fun init() {
        binding.toolbarMain.tvToolbarTitle.text = getString(R.string.notification_theme_title)
        binding.toolbarMain.ivEnd.setImageResource(R.drawable.ic_back)
        binding.toolbarMain.ivEnd.visibility = View.VISIBLE
        binding.toolbarMain.ivEnd.setOnClickListener { finish() }

        cards.forEachIndexed { i, card ->
            card.setOnClickListener { changed { NotificationTheme.applyPreset(this, i) } }
        }
        rows.forEachIndexed { i, row -> row.setOnClickListener { changed { nextColor(i) } } }
        switches.forEach { (view, key) ->
            view.setOnClickListener {
                // Writes the negation of the stored value, so a tap always flips the key whatever
                // the switch displayed.
                changed { AppPref.getInstance(this).setValue(key, !NotificationTheme.isOn(this, key)) }
            }
        }
        // Reset theme reapplies preset 0, the same as tapping the first card.
        binding.tvResetTheme.setOnClickListener { changed { NotificationTheme.applyPreset(this, 0) } }
        binding.tvResetLayout.setOnClickListener { changed { NotificationTheme.resetSwitches(this) } }
        binding.systemNotification.setOnClickListener {
            SettingsHelper.openNotificationSettings(this, REQUEST_NOTIFICATION_SETTINGS)
        }
        showSettings()
        setupAds()
    }

    private fun setupAds() {
        AdsHelper.loadBanner(this, binding.adsBinding.adContainer)
    }

    /** Stores a change, shows it and lets the service redraw its notification. */
    private fun changed(store: () -> Unit) {
        // Order matters: showSettings reads the stored values, so it runs after store, and the
        // overlay reset comes last so the service works from the new state.
        store()
        showSettings()
        OverlayServiceController.resetOverlay()
    }

    /** Steps colour [index] (NotificationTheme.COLOR_KEYS order) to the next one of the palette. */
    private fun nextColor(index: Int) {
        val palette = resources.getIntArray(R.array.notification_theme_colors)
        // Example with palette [A, B, C]: a stored B at index 1 moves to C, and C wraps to A. A
        // colour not in the palette gives indexOf -1 and so A. The palette must not be empty,
        // since its size is the divisor.
        val next = palette[(palette.indexOf(NotificationTheme.colors(this)[index]) + 1) % palette.size]
        AppPref.getInstance(this).setValue(NotificationTheme.COLOR_KEYS[index], next)
    }

    /** Highlights the preset matching the stored colours, if any, and fills samples and switches. */
    private fun showSettings() {
        val colors = NotificationTheme.colors(this)
        // contentEquals compares element by element. The result is -1 when no preset matches, so
        // no card is selected and all of them get the plain colour.
        val chosen = NotificationTheme.PRESETS.indexOfFirst { it.contentEquals(colors) }
        cards.forEachIndexed { i, card ->
            card.isSelected = i == chosen
            card.setCardBackgroundColor(
                ContextCompat.getColor(
                    this,
                    if (i == chosen) R.color.notification_theme_card_selected else R.color.notification_theme_card
                )
            )
        }
        // samples[i] is tinted with colors[i], so samples must keep the same colour order as rows.
        samples.forEachIndexed { i, sample -> sample.setColorFilter(colors[i]) }
        switches.forEach { (view, key) -> view.setChecked(NotificationTheme.isOn(this, key)) }
    }

    companion object {
        private const val REQUEST_NOTIFICATION_SETTINGS = 1301

        fun start(context: Context) {
            context.startActivity(Intent(context, NotificationThemeActivity::class.java))
        }
    }
}
