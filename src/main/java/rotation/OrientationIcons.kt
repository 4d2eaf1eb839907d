/*
 * Pairs each orientation value the app offers with the drawable shown for it, as a fixed list of
 * ten entries whose order is kept as written and handed out unchanged by all().
 */
package rotation

import android.content.pm.ActivityInfo
import androidx.annotation.DrawableRes
import com.privitra.customscreenrotation.R

/**
 * Being a data class, two entries with the same value and the same iconRes compare equal.
 */
data class OrientationIcon(val value: Int, @DrawableRes val iconRes: Int)

/**
 * The ten orientation options with their icons, the same table as AppSettingsActivity's. 101 and
 * 102 are the app's own lie-right and lie-left modes.
 */
object OrientationIcons {
    /**
     * Each value appears once here (-1, 0, 1, 6 to 10, 101, 102), so looking an entry up by value
     * can find at most one.
     */
    private val icons = listOf(
        OrientationIcon(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, R.drawable.ic_unspecified),
        OrientationIcon(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, R.drawable.ic_landscape),
        OrientationIcon(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, R.drawable.ic_portrait),
        OrientationIcon(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, R.drawable.ic_sensor_landscape),
        OrientationIcon(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, R.drawable.ic_sensor_portrait),
        OrientationIcon(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, R.drawable.ic_reverse_landscape),
        OrientationIcon(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, R.drawable.ic_reverse_portrait),
        OrientationIcon(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, R.drawable.ic_force_sensor),
        OrientationIcon(101, R.drawable.ic_sensor_lie_right),
        OrientationIcon(102, R.drawable.ic_sensor_lie_left),
    )

    /**
     * Returns the same read-only list on every call; callers cannot add or remove entries through
     * it.
     */
    fun all(): List<OrientationIcon> = icons
}
