package utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.privitra.customscreenrotation.R

object PermissionUtils {
    /** Permissions asked for since the denial state was last cleared. */
    private val asked = mutableSetOf<String>()

    @JvmStatic
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        asked += permissions
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    /**
     * True while asking again can still show the system prompt: a permission not asked for yet,
     * or one the system wants explained. False means it was denied for good.
     */
    @JvmStatic
    fun shouldShowRationale(activity: Activity, permissions: Array<String>): Boolean =
        permissions.any { it !in asked || ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    /** Forgets which permissions were asked for, so the next request goes to the system prompt. */
    @JvmStatic
    fun clearDenialState() = asked.clear()

    /**
     * Explains why permissions are needed; each button closes the dialog and then runs its listener.
     */
    @JvmStatic
    fun showRationaleDialog(activity: Activity, title: String, message: String, positive: View.OnClickListener, negative: View.OnClickListener) {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.allow, null)
            .setNegativeButton(R.string.cancel, null)
            .setCancelable(false)
            .show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { dialog.dismiss(); positive.onClick(it) }
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener { dialog.dismiss(); negative.onClick(it) }
    }
}
