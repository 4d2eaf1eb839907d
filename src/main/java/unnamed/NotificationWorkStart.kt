/*
 * On each run, builds the reminder from the app name and a message string, hands it to
 * AppStatus.showNotification with SplashActivity as the tap target, and reports success.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.privitra.customscreenrotation.R
import com.privitra.customscreenrotation.activities.SplashActivity
import utils.AppStatus

/**
 * Scheduled by MainActivity; posts a reminder notification that opens the app.
 */
class NotificationWorkStart(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        // NOTIFICATION_ID is also the PendingIntent request code there, so a later run replaces
        // the earlier reminder.
        AppStatus.showNotification(
            applicationContext,
            applicationContext.packageName + "WORK",
            NOTIFICATION_ID,
            applicationContext.getString(R.string.app_name),
            applicationContext.getString(R.string.notification_work_message),
            Intent(applicationContext, SplashActivity::class.java)
        )
        // Success is returned even when nothing was posted because notifications are not
        // permitted.
        return Result.success()
    }

    companion object {
        const val NOTIFICATION_ID = 2001
    }
}
