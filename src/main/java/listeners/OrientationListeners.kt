/*
 * Turns taps on the orientation sheet's rows into calls on AppSettingsActivity. Each of the ten
 * subclasses is a View.OnClickListener whose onClick passes the same 25 values to one static
 * AppSettingsActivity select method: the context, key and activity, the ten row and icon pairs,
 * the dialog and the clicked view. The abstract base stores everything as public vals and adds no
 * behaviour, so the subclasses differ only in which select method they call. Nothing is computed
 * in these classes; every effect of a tap comes from the select method.
 */
package listeners

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.privitra.customscreenrotation.activities.AppSettingsActivity

/**
 * A row of AppSettingsActivity's orientation sheet: holds the sheet's rows and the AppPref key,
 * and on a tap stores its orientation through the matching AppSettingsActivity.selectX.
 */
abstract class OrientationListener(
    val context: Context, val key: String, val activity: AppSettingsActivity,
    val llUnSpecified: LinearLayout, val ivUnspecified: ImageView,
    val llPortrait: LinearLayout, val ivPortrait: ImageView,
    val llLandscape: LinearLayout, val ivLandscape: ImageView,
    val llRevPortrait: LinearLayout, val ivRevPortrait: ImageView,
    val llRevLandscape: LinearLayout, val ivRevLandscape: ImageView,
    val llForceSensor: LinearLayout, val ivForceSensor: ImageView,
    val llSensorPortrait: LinearLayout, val ivSensorPortrait: ImageView,
    val llSensorLandscape: LinearLayout, val ivSensorLandscape: ImageView,
    val llLieLeft: LinearLayout, val ivLieLeft: ImageView,
    val llLieRight: LinearLayout, val ivLieRight: ImageView,
    val dialog: BottomSheetDialog
) : View.OnClickListener

/**
 * Constructor parameters here are plain, not val, and go straight to the base, whose properties
 * onClick reads. The pairs run unspecified, portrait, landscape, reverse portrait, reverse
 * landscape, force sensor, sensor portrait, sensor landscape, lie left, lie right. That is not the
 * alphabetical order of the binding's fields, and the unspecified pair is arguments 4 and 5.
 */
class UnspecifiedOrientationListener(
    context: Context, key: String, activity: AppSettingsActivity,
    llUnSpecified: LinearLayout, ivUnspecified: ImageView, llPortrait: LinearLayout, ivPortrait: ImageView, llLandscape: LinearLayout, ivLandscape: ImageView, llRevPortrait: LinearLayout, ivRevPortrait: ImageView, llRevLandscape: LinearLayout, ivRevLandscape: ImageView, llForceSensor: LinearLayout, ivForceSensor: ImageView, llSensorPortrait: LinearLayout, ivSensorPortrait: ImageView, llSensorLandscape: LinearLayout, ivSensorLandscape: ImageView, llLieLeft: LinearLayout, ivLieLeft: ImageView, llLieRight: LinearLayout, ivLieRight: ImageView,
    dialog: BottomSheetDialog
) : OrientationListener(context, key, activity, llUnSpecified, ivUnspecified, llPortrait, ivPortrait, llLandscape, ivLandscape, llRevPortrait, ivRevPortrait, llRevLandscape, ivRevLandscape, llForceSensor, ivForceSensor, llSensorPortrait, ivSensorPortrait, llSensorLandscape, ivSensorLandscape, llLieLeft, ivLieLeft, llLieRight, ivLieRight, dialog) {
    /**
     * The clicked view, which may be null, is passed on unchanged as the last argument. The
     * expression body compiles only because selectUnspecified returns Unit, matching onClick's
     * void.
     */
    override fun onClick(view: View?) =
        AppSettingsActivity.selectUnspecified(context, key, activity, llUnSpecified, ivUnspecified, llPortrait, ivPortrait, llLandscape, ivLandscape, llRevPortrait, ivRevPortrait, llRevLandscape, ivRevLandscape, llForceSensor, ivForceSensor, llSensorPortrait, ivSensorPortrait, llSensorLandscape, ivSensorLandscape, llLieLeft, ivLieLeft, llLieRight, ivLieRight, dialog, view)
}

/**
 * All twenty view parameters share two types, LinearLayout and ImageView, so swapping two rows in
 * a call still compiles. Passing fields by name keeps them aligned; for example, llPortrait and
 * ivPortrait are arguments 6 and 7, after context, key and activity.
 */
class PortraitOrientationListener(
    context: Context, key: String, activity: AppSettingsActivity,
    llUnSpecified: LinearLayout, ivUnspecified: ImageView, llPortrait: LinearLayout, ivPortrait: ImageView, llLandscape: LinearLayout, ivLandscape: ImageView, llRevPortrait: LinearLayout, ivRevPortrait: ImageView, llRevLandscape: LinearLayout, ivRevLandscape: ImageView, llForceSensor: LinearLayout, ivForceSensor: ImageView, llSensorPortrait: LinearLayout, ivSensorPortrait: ImageView, llSensorLandscape: LinearLayout, ivSensorLandscape: ImageView, llLieLeft: LinearLayout, ivLieLeft: ImageView, llLieRight: LinearLayout, ivLieRight: ImageView,
    dialog: BottomSheetDialog
) : OrientationListener(context, key, activity, llUnSpecified, ivUnspecified, llPortrait, ivPortrait, llLandscape, ivLandscape, llRevPortrait, ivRevPortrait, llRevLandscape, ivRevLandscape, llForceSensor, ivForceSensor, llSensorPortrait, ivSensorPortrait, llSensorLandscape, ivSensorLandscape, llLieLeft, ivLieLeft, llLieRight, ivLieRight, dialog) {
    /**
     * This body differs from the other nine only in the method name. The argument list is written
     * out ten times, so any change to its order must be made in each body.
     */
    override fun onClick(view: View?) =
        AppSettingsActivity.selectPortrait(context, key, activity, llUnSpecified, ivUnspecified, llPortrait, ivPortrait, llLandscape, ivLandscape, llRevPortrait, ivRevPortrait, llRevLandscape, ivRevLandscape, llForceSensor, ivForceSensor, llSensorPortrait, ivSensorPortrait, llSensorLandscape, ivSensorLandscape, llLieLeft, ivLieLeft, llLieRight, ivLieRight, dialog, view)
}

/**
 * The binding's AppCompatImageView icons are ImageViews, so fields such as
 * ActivityDeviceRotationBinding's ivLandscape fit these parameters directly. The landscape pair is
 * arguments 8 and 9.
 */
class LandscapeOrientationListener(
    context: Context, key: String, activity: AppSettingsActivity,
    llUnSpecified: LinearLayout, ivUnspecified: ImageView, llPortrait: LinearLayout, ivPortrait: ImageView, llLandscape: LinearLayout, ivLandscape: ImageView, llRevPortrait: LinearLayout, ivRevPortrait: ImageView, llRevLandscape: LinearLayout, ivRevLandscape: ImageView, llForceSensor: LinearLayout, ivForceSensor: ImageView, llSensorPortrait: LinearLayout, ivSensorPortrait: ImageView, llSensorLandscape: LinearLayout, ivSensorLandscape: ImageView, llLieLeft: LinearLayout, ivLieLeft: ImageView, llLieRight: LinearLayout, ivLieRight: ImageView,
    dialog: BottomSheetDialog
) : OrientationListener(context, key, activity, llUnSpecified, ivUnspecified, llPortrait, ivPortrait, llLandscape, ivLandscape, llRevPortrait, ivRevPortrait, llRevLandscape, ivRevLandscape, llForceSensor, ivForceSensor, llSensorPortrait, ivSensorPortrait, llSensorLandscape, ivSensorLandscape, llLieLeft, ivLieLeft, llLieRight, ivLieRight, dialog) {
    /**
     * selectLandscape receives every row and icon of the sheet along with the dialog, not just the
     * landscape pair.
     */
    override fun onClick(view: View?) =
        AppSettingsActivity.selectLandscape(context, key, activity, llUnSpecified, ivUnspecified, llPortrait, ivPortrait, llLandscape, ivLandscape, llRevPortrait, ivRevPortrait, llRevLandscape, ivRevLandscape, llForceSensor, ivForceSensor, llSensorPortrait, ivSensorPortrait, llSensorLandscape, ivSensorLandscape, llLieLeft, ivLieLeft, llLieRight, ivLieRight, dialog, view)
}

/**
 * Reverse portrait is the fourth pair, arguments 10 and 11. The class name spells out Reverse,
 * while the row and icon parameters use Rev.
 */
class ReversePortraitOrientationListener(
    context: Context, key: String, activity: AppSettingsActivity,
    llUnSpecified: LinearLayout, ivUnspecified: ImageView, llPortrait: LinearLayout, ivPortrait: ImageView, llLandscape: LinearLayout, ivLandscape: ImageView, llRevPortrait: LinearLayout, ivRevPortrait: ImageView, llRevLandscape: LinearLayout, ivRevLandscape: ImageView, llForceSensor: LinearLayout, ivForceSensor: ImageView, llSensorPortrait: LinearLayout, ivSensorPortrait: ImageView, llSensorLandscape: LinearLayout, ivSensorLandscape: ImageView, llLieLeft: LinearLayout, ivLieLeft: ImageView, llLieRight: LinearLayout, ivLieRight: ImageView,
    dialog: BottomSheetDialog
) : OrientationListener(context, key, activity, llUnSpecified, ivUnspecified, llPortrait, ivPortrait, llLandscape, ivLandscape, llRevPortrait, ivRevPortrait, llRevLandscape, ivRevLandscape, llForceSensor, ivForceSensor, llSensorPortrait, ivSensorPortrait, llSensorLandscape, ivSensorLandscape, llLieLeft, ivLieLeft, llLieRight, ivLieRight, dialog) {
    /**
     * Every listener keeps the context, the activity and the dialog as properties, so each stays
     * reachable for as long as the listener is set on a view.
     */
    override fun onClick(view: View?) =
        AppSettingsActivity.selectReversePortrait(context, key, activity, llUnSpecified, ivUnspecified, llPortrait, ivPortrait, llLandscape, ivLandscape, llRevPortrait, ivRevPortrait, llRevLandscape, ivRevLandscape, llForceSensor, ivForceSensor, llSensorPortrait, ivSensorPortrait, llSensorLandscape, ivSensorLandscape, llLieLeft, ivLieLeft, llLieRight, ivLieRight, dialog, view)
}

/**
 * Reverse landscape is the fifth pair, arguments 12 and 13. Adding or removing a pair means
 * editing, in the same order, the base constructor, each of these ten headers and each super call.
 */
class ReverseLandscapeOrientationListener(
    context: Context, key: String, activity: AppSettingsActivity,
    llUnSpecified: LinearLayout, ivUnspecified: ImageView, llPortrait: LinearLayout, ivPortrait: ImageView, llLandscape: LinearLayout, ivLandscape: ImageView, llRevPortrait: LinearLayout, ivRevPortrait: ImageView, llRevLandscape: LinearLayout, ivRevLandscape: ImageView, llForceSensor: LinearLayout, ivForceSensor: ImageView, llSensorPortrait: LinearLayout, ivSensorPortrait: ImageView, llSensorLandscape: LinearLayout, ivSensorLandscape: ImageView, llLieLeft: LinearLayout, ivLieLeft: ImageView, llLieRight: LinearLayout, ivLieRight: ImageView,
    dialog: BottomSheetDialog
) : OrientationListener(context, key, activity, llUnSpecified, ivUnspecified, llPortrait, ivPortrait, llLandscape, ivLandscape, llRevPortrait, ivRevPortrait, llRevLandscape, ivRevLandscape, llForceSensor, ivForceSensor, llSensorPortrait, ivSensorPortrait, llSensorLandscape, ivSensorLandscape, llLieLeft, ivLieLeft, llLieRight, ivLieRight, dialog) {
    /**
     * key is passed on untouched; the listener never reads or writes it itself.
     */
    override fun onClick(view: View?) =
        AppSettingsActivity.selectReverseLandscape(context, key, activity, llUnSpecified, ivUnspecified, llPortrait, ivPortrait, llLandscape, ivLandscape, llRevPortrait, ivRevPortrait, llRevLandscape, ivRevLandscape, llForceSensor, ivForceSensor, llSensorPortrait, ivSensorPortrait, llSensorLandscape, ivSensorLandscape, llLieLeft, ivLieLeft, llLieRight, ivLieRight, dialog, view)
}

/**
 * The force sensor pair is the sixth, arguments 14 and 15, after reverse landscape and before
 * sensor portrait.
 */
class ForceSensorOrientationListener(
    context: Context, key: String, activity: AppSettingsActivity,
    llUnSpecified: LinearLayout, ivUnspecified: ImageView, llPortrait: LinearLayout, ivPortrait: ImageView, llLandscape: LinearLayout, ivLandscape: ImageView, llRevPortrait: LinearLayout, ivRevPortrait: ImageView, llRevLandscape: LinearLayout, ivRevLandscape: ImageView, llForceSensor: LinearLayout, ivForceSensor: ImageView, llSensorPortrait: LinearLayout, ivSensorPortrait: ImageView, llSensorLandscape: LinearLayout, ivSensorLandscape: ImageView, llLieLeft: LinearLayout, ivLieLeft: ImageView, llLieRight: LinearLayout, ivLieRight: ImageView,
    dialog: BottomSheetDialog
) : OrientationListener(context, key, activity, llUnSpecified, ivUnspecified, llPortrait, ivPortrait, llLandscape, ivLandscape, llRevPortrait, ivRevPortrait, llRevLandscape, ivRevLandscape, llForceSensor, ivForceSensor, llSensorPortrait, ivSensorPortrait, llSensorLandscape, ivSensorLandscape, llLieLeft, ivLieLeft, llLieRight, ivLieRight, dialog) {
    /**
     * onClick receives whichever view this listener was registered on, and that view arrives in
     * selectForceSensor as the 25th argument, after the dialog.
     */
    override fun onClick(view: View?) =
        AppSettingsActivity.selectForceSensor(context, key, activity, llUnSpecified, ivUnspecified, llPortrait, ivPortrait, llLandscape, ivLandscape, llRevPortrait, ivRevPortrait, llRevLandscape, ivRevLandscape, llForceSensor, ivForceSensor, llSensorPortrait, ivSensorPortrait, llSensorLandscape, ivSensorLandscape, llLieLeft, ivLieLeft, llLieRight, ivLieRight, dialog, view)
}

/**
 * Sensor portrait is the seventh pair, arguments 16 and 17.
 */
class SensorPortraitOrientationListener(
    context: Context, key: String, activity: AppSettingsActivity,
    llUnSpecified: LinearLayout, ivUnspecified: ImageView, llPortrait: LinearLayout, ivPortrait: ImageView, llLandscape: LinearLayout, ivLandscape: ImageView, llRevPortrait: LinearLayout, ivRevPortrait: ImageView, llRevLandscape: LinearLayout, ivRevLandscape: ImageView, llForceSensor: LinearLayout, ivForceSensor: ImageView, llSensorPortrait: LinearLayout, ivSensorPortrait: ImageView, llSensorLandscape: LinearLayout, ivSensorLandscape: ImageView, llLieLeft: LinearLayout, ivLieLeft: ImageView, llLieRight: LinearLayout, ivLieRight: ImageView,
    dialog: BottomSheetDialog
) : OrientationListener(context, key, activity, llUnSpecified, ivUnspecified, llPortrait, ivPortrait, llLandscape, ivLandscape, llRevPortrait, ivRevPortrait, llRevLandscape, ivRevLandscape, llForceSensor, ivForceSensor, llSensorPortrait, ivSensorPortrait, llSensorLandscape, ivSensorLandscape, llLieLeft, ivLieLeft, llLieRight, ivLieRight, dialog) {
    /**
     * Because onClick has an expression body, nothing runs before or after selectSensorPortrait. A
     * check on the tap must either go inside the select method or be added by turning this into a
     * block body.
     */
    override fun onClick(view: View?) =
        AppSettingsActivity.selectSensorPortrait(context, key, activity, llUnSpecified, ivUnspecified, llPortrait, ivPortrait, llLandscape, ivLandscape, llRevPortrait, ivRevPortrait, llRevLandscape, ivRevLandscape, llForceSensor, ivForceSensor, llSensorPortrait, ivSensorPortrait, llSensorLandscape, ivSensorLandscape, llLieLeft, ivLieLeft, llLieRight, ivLieRight, dialog, view)
}

/**
 * Sensor landscape is the eighth pair, arguments 18 and 19.
 */
class SensorLandscapeOrientationListener(
    context: Context, key: String, activity: AppSettingsActivity,
    llUnSpecified: LinearLayout, ivUnspecified: ImageView, llPortrait: LinearLayout, ivPortrait: ImageView, llLandscape: LinearLayout, ivLandscape: ImageView, llRevPortrait: LinearLayout, ivRevPortrait: ImageView, llRevLandscape: LinearLayout, ivRevLandscape: ImageView, llForceSensor: LinearLayout, ivForceSensor: ImageView, llSensorPortrait: LinearLayout, ivSensorPortrait: ImageView, llSensorLandscape: LinearLayout, ivSensorLandscape: ImageView, llLieLeft: LinearLayout, ivLieLeft: ImageView, llLieRight: LinearLayout, ivLieRight: ImageView,
    dialog: BottomSheetDialog
) : OrientationListener(context, key, activity, llUnSpecified, ivUnspecified, llPortrait, ivPortrait, llLandscape, ivLandscape, llRevPortrait, ivRevPortrait, llRevLandscape, ivRevLandscape, llForceSensor, ivForceSensor, llSensorPortrait, ivSensorPortrait, llSensorLandscape, ivSensorLandscape, llLieLeft, ivLieLeft, llLieRight, ivLieRight, dialog) {
    /**
     * The dialog is the 24th argument and is the same BottomSheetDialog given to the constructor;
     * the listener never shows or dismisses it itself.
     */
    override fun onClick(view: View?) =
        AppSettingsActivity.selectSensorLandscape(context, key, activity, llUnSpecified, ivUnspecified, llPortrait, ivPortrait, llLandscape, ivLandscape, llRevPortrait, ivRevPortrait, llRevLandscape, ivRevLandscape, llForceSensor, ivForceSensor, llSensorPortrait, ivSensorPortrait, llSensorLandscape, ivSensorLandscape, llLieLeft, ivLieLeft, llLieRight, ivLieRight, dialog, view)
}

/**
 * Lie left is the ninth pair, arguments 20 and 21.
 */
class LieLeftOrientationListener(
    context: Context, key: String, activity: AppSettingsActivity,
    llUnSpecified: LinearLayout, ivUnspecified: ImageView, llPortrait: LinearLayout, ivPortrait: ImageView, llLandscape: LinearLayout, ivLandscape: ImageView, llRevPortrait: LinearLayout, ivRevPortrait: ImageView, llRevLandscape: LinearLayout, ivRevLandscape: ImageView, llForceSensor: LinearLayout, ivForceSensor: ImageView, llSensorPortrait: LinearLayout, ivSensorPortrait: ImageView, llSensorLandscape: LinearLayout, ivSensorLandscape: ImageView, llLieLeft: LinearLayout, ivLieLeft: ImageView, llLieRight: LinearLayout, ivLieRight: ImageView,
    dialog: BottomSheetDialog
) : OrientationListener(context, key, activity, llUnSpecified, ivUnspecified, llPortrait, ivPortrait, llLandscape, ivLandscape, llRevPortrait, ivRevPortrait, llRevLandscape, ivRevLandscape, llForceSensor, ivForceSensor, llSensorPortrait, ivSensorPortrait, llSensorLandscape, ivSensorLandscape, llLieLeft, ivLieLeft, llLieRight, ivLieRight, dialog) {
    /**
     * Like every subclass, this one overrides only onClick and adds no state beyond what the base
     * stores.
     */
    override fun onClick(view: View?) =
        AppSettingsActivity.selectLieLeft(context, key, activity, llUnSpecified, ivUnspecified, llPortrait, ivPortrait, llLandscape, ivLandscape, llRevPortrait, ivRevPortrait, llRevLandscape, ivRevLandscape, llForceSensor, ivForceSensor, llSensorPortrait, ivSensorPortrait, llSensorLandscape, ivSensorLandscape, llLieLeft, ivLieLeft, llLieRight, ivLieRight, dialog, view)
}

/**
 * Lie right is the last pair, arguments 22 and 23, directly before the dialog.
 */
class LieRightOrientationListener(
    context: Context, key: String, activity: AppSettingsActivity,
    llUnSpecified: LinearLayout, ivUnspecified: ImageView, llPortrait: LinearLayout, ivPortrait: ImageView, llLandscape: LinearLayout, ivLandscape: ImageView, llRevPortrait: LinearLayout, ivRevPortrait: ImageView, llRevLandscape: LinearLayout, ivRevLandscape: ImageView, llForceSensor: LinearLayout, ivForceSensor: ImageView, llSensorPortrait: LinearLayout, ivSensorPortrait: ImageView, llSensorLandscape: LinearLayout, ivSensorLandscape: ImageView, llLieLeft: LinearLayout, ivLieLeft: ImageView, llLieRight: LinearLayout, ivLieRight: ImageView,
    dialog: BottomSheetDialog
) : OrientationListener(context, key, activity, llUnSpecified, ivUnspecified, llPortrait, ivPortrait, llLandscape, ivLandscape, llRevPortrait, ivRevPortrait, llRevLandscape, ivRevLandscape, llForceSensor, ivForceSensor, llSensorPortrait, ivSensorPortrait, llSensorLandscape, ivSensorLandscape, llLieLeft, ivLieLeft, llLieRight, ivLieRight, dialog) {
    /**
     * selectLieRight is called through the class name, not on the stored activity, so the activity
     * reaches it only as the third argument.
     */
    override fun onClick(view: View?) =
        AppSettingsActivity.selectLieRight(context, key, activity, llUnSpecified, ivUnspecified, llPortrait, ivPortrait, llLandscape, ivLandscape, llRevPortrait, ivRevPortrait, llRevLandscape, ivRevLandscape, llForceSensor, ivForceSensor, llSensorPortrait, ivSensorPortrait, llSensorLandscape, ivSensorLandscape, llLieLeft, ivLieLeft, llLieRight, ivLieRight, dialog, view)
}
