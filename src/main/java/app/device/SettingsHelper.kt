package app.device

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.privitra.customscreenrotation.R

/*

Helper for permissions checks

 */
object SettingsHelper {
    /**
     * Check the mode of an app op
     * @return the AppOpsManager mode, or null if the service is unavailable
     */
    private fun getAppOpMode(
        context: Context,
        op: String,
        uid: Int,
        packageName: String
    ): Int? {
        // May be null when the service is unavailable; the let then yields null.
        val appOpsManager = ContextCompat.getSystemService(context, AppOpsManager::class.java)
        return appOpsManager?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Q the non-deprecated unsafeCheckOpNoThrow is used; older releases only have
                // checkOpNoThrow.
                appOpsManager.unsafeCheckOpNoThrow(op, uid, packageName)
            } else {
                @Suppress("DEPRECATION")
                appOpsManager.checkOpNoThrow(op, uid, packageName)
            }
        }
    }

    /**
     * Judge draw permission, which is mainly used to determine whether you can draw the view of the overlay
     * @param context The context in which it needs to be used.
     * @return Returns the permission status
     */
    fun canDrawOverlays(context: Context): Boolean {
        // Before M there is no runtime overlay check, so this returns true there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else true
    }

    /**
     * Get the authorization of access data.
     * @param context The context in which the operation needs to be performed.
     * @return Returns the status that the permission is requested
     */
    fun hasUsageAccess(context: Context): Boolean {
        return try {
            // Only MODE_ALLOWED counts as access; a null mode from a missing service compares
            // unequal and gives false.
            getAppOpMode(
                context, AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                "com.privitra.customscreenrotation"
            ) == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            // Any failure in the check is reported as no usage access.
            false
        }
    }

    /**
     * Check whether the screen is automatically rotated
     * @param context The context in which it needs to be used.
     * @return true For off
     */
    fun isAutoRotationOff(context: Context): Boolean {
        return try {
            val resolver = context.contentResolver
            // ACCELEROMETER_ROTATION is 1 when auto-rotation is on, so 0 means off.
            Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION) == 0
        } catch (e: Exception) {
            // If the setting cannot be read, auto-rotation is reported as not off.
            false
        }
    }

    /**
     * Open the notification settings of this app
     * @param activity The activity used to open the setting page.
     * @param requestCode Request code of setting page
     */
    fun openNotificationSettings(activity: Activity, requestCode: Int) {
        try {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                // The app_package and app_uid extras serve older settings screens; the
                // android.provider.extra.APP_PACKAGE key is the one Settings.EXTRA_APP_PACKAGE
                // names.
                putExtra("app_package", "com.privitra.customscreenrotation")
                putExtra("app_uid", activity.applicationInfo.uid)
                putExtra("android.provider.extra.APP_PACKAGE", "com.privitra.customscreenrotation")
            }
            activity.startActivityForResult(intent, requestCode);
        } catch (e: Exception) {
            // Any failure to launch shows a toast instead of crashing.
            Toast.makeText(activity, R.string.toast_could_not_open_setting, Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Open a setting page, pointing it at this app when requested.
     * @param activity The active window needs to perform the operation.
     * @param action The action of the setting page.
     */
    private fun startSettingsIntent(activity: Activity, action: String, useAppUri: Boolean) {
        // Without the app URI the generic settings page opens directly.
        if (!useAppUri) {
            startSettingsSafely(activity, action)
            return
        }

        try {
            val intent = Intent(action).apply {
                // The package: URI points the screen at this app's own entry.
                data = Uri.parse("package:com.privitra.customscreenrotation")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
        } catch (e: Exception) {
            // If the app-specific screen cannot open, retry the same action without a URI.
            startSettingsSafely(activity, action)
        }
    }

    /**
     * Last resort: opens the action without data and only shows a toast on failure.
     */
    private fun startSettingsSafely(activity: Activity, action: String) {
        try {
            activity.startActivity(Intent(action).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        } catch (e: Exception) {
            Toast.makeText(activity, R.string.toast_could_not_open_setting, Toast.LENGTH_LONG)
                .show()
        }
    }

    fun openUsageAccessSettings(activity: Activity) {
        // The package URI is only sent from Q on; earlier releases open the general usage access
        // list.
        startSettingsIntent(
            activity,
            Settings.ACTION_USAGE_ACCESS_SETTINGS,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        )
    }
}
