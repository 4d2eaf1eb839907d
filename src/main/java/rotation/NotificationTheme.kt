package rotation

import android.content.Context
import com.common.module.storage.AppPref

/**
 * The service notification's look, shared by NotificationThemeActivity (writes it) and MainService
 * (draws with it). Colours are stored as ARGB ints.
 */
object NotificationTheme {
    const val BACKGROUND = "NOTIFICATION_BACKGROUND"
    const val FOREGROUND = "NOTIFICATION_FOREGROUND"
    const val BACKGROUND_SELECTED = "NOTIFICATION_BACKGROUND_SELECTED"
    const val FOREGROUND_SELECTED = "NOTIFICATION_FOREGROUND_SELECTED"
    const val PRIVACY = "NOTIFICATION_PRIVACY"
    const val BLANK_ICON = "NOTIFICATION_BLANK_ICON"
    const val AUTO_ROTATE_WARNING = "NOTIFICATION_AUTO_ROTATE_WARNING"

    /** The colour keys, in the order of each preset's colours. */
    val COLOR_KEYS = arrayOf(BACKGROUND, FOREGROUND, BACKGROUND_SELECTED, FOREGROUND_SELECTED)

    /** The four presets: background, foreground, selected background, selected foreground. */
    val PRESETS = arrayOf(
        intArrayOf(0xFFFFFFFF.toInt(), 0xFF616161.toInt(), 0xFF1E88E5.toInt(), 0xFFFFFFFF.toInt()),
        intArrayOf(0xFF212121.toInt(), 0xFFBDBDBD.toInt(), 0xFFFFFFFF.toInt(), 0xFF212121.toInt()),
        intArrayOf(0xFF1E88E5.toInt(), 0xFFBBDEFB.toInt(), 0xFFFFC107.toInt(), 0xFF212121.toInt()),
        intArrayOf(0xFF2E7D32.toInt(), 0xFFC8E6C9.toInt(), 0xFFFFFFFF.toInt(), 0xFF2E7D32.toInt()),
    )

    /** Defaults of the three switches. */
    val SWITCH_DEFAULTS = mapOf(PRIVACY to false, BLANK_ICON to false, AUTO_ROTATE_WARNING to true)

    /** The stored colours in [COLOR_KEYS] order; preset 1 where unset. */
    fun colors(context: Context): IntArray =
        IntArray(4) { AppPref.getInstance(context).getValue(COLOR_KEYS[it], PRESETS[0][it]) }

    fun applyPreset(context: Context, index: Int) =
        COLOR_KEYS.forEachIndexed { i, key -> AppPref.getInstance(context).setValue(key, PRESETS[index][i]) }

    fun isOn(context: Context, key: String): Boolean =
        AppPref.getInstance(context).getValue(key, SWITCH_DEFAULTS.getValue(key))

    fun resetSwitches(context: Context) =
        SWITCH_DEFAULTS.forEach { (key, value) -> AppPref.getInstance(context).setValue(key, value) }
}
