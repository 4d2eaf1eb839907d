package rotation

import androidx.annotation.DrawableRes
import com.privitra.customscreenrotation.R

data class OrientationIcon(val value: Int, @DrawableRes val iconRes: Int)

/**
 * The ten orientation options with their icons, the same table as AppSettingsActivity's. 101 and
 * 102 are the app's own lie-right and lie-left modes.
 */
object OrientationIcons {
    private val icons = listOf(
        OrientationIcon(-1, R.drawable.ic_unspecified),
        OrientationIcon(0, R.drawable.ic_landscape),
        OrientationIcon(1, R.drawable.ic_portrait),
        OrientationIcon(6, R.drawable.ic_sensor_landscape),
        OrientationIcon(7, R.drawable.ic_sensor_portrait),
        OrientationIcon(8, R.drawable.ic_reverse_landscape),
        OrientationIcon(9, R.drawable.ic_reverse_portrait),
        OrientationIcon(10, R.drawable.ic_force_sensor),
        OrientationIcon(101, R.drawable.ic_sensor_lie_right),
        OrientationIcon(102, R.drawable.ic_sensor_lie_left),
    )

    fun all(): List<OrientationIcon> = icons
}
