/*
 * Builds and shows simple alert dialogs on the given activity for update, offline,
 * pending-purchase and permission messages. Each dialog is shown at once and not returned, so
 * callers cannot dismiss or reuse it.
 */
package utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.privitra.customscreenrotation.R

object DialogHelper {
    /**
     * Update leads to the store page through AppStatus.openRatingPage; Cancel only closes.
     */
    fun showCheckUpdateDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.check_update)
            .setMessage(R.string.check_update_message)
            .setPositiveButton(R.string.update) { _, _ -> AppStatus.openRatingPage(activity) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Information only: OK closes with no further action.
     */
    fun showNoInternetDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.no_internet)
            .setMessage(R.string.no_internet_message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * Information only, like the offline dialog.
     */
    fun showPendingPurchaseDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.purchase_pending)
            .setMessage(R.string.purchase_pending_message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * Explains a permission; onAllow runs when the user taps Allow.
     */
    fun showPermissionDialog(activity: Activity, message: String, title: String, onAllow: () -> Unit) {
        // The dialog stays cancelable, so Cancel, back or an outside tap close it without calling
        // onAllow.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.allow) { _, _ -> onAllow() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
