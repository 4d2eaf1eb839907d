package dialogs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.privitra.customscreenrotation.R
import utils.DialogHelper

object OverlayPermissionHelper {
    /**
     * Explains the overlay permission; its allow action opens the system page for this app.
     */
    fun show(activity: Activity) {
        DialogHelper.showPermissionDialog(
            activity,
            activity.getString(R.string.dialog_message_overlay_permission),
            activity.getString(R.string.permission_required)
        ) {
            activity.startActivity(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
            )
        }
    }
}
