/*
 * Static helpers for actions that reach outside the app: checking the network and the installer,
 * opening the system settings or store page, sharing a store link, and posting simple
 * notifications. Each method works only from the Context or Activity passed in and keeps no state,
 * so calls may come in any order.
 */
package utils

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.privitra.customscreenrotation.R

object AppStatus {
    /**
     * Installer package name that isInstalledFromPlayStore compares against.
     */
    private const val PLAY_STORE = "com.android.vending"

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        // A null manager or a missing active network both yield false rather than throwing.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isInstalledFromPlayStore(context: Context): Boolean {
        // Any exception from the lookup leaves installer null, which then counts as not from the
        // store.
        val installer = try {
            // API 30 and above use getInstallSourceInfo; older versions use the deprecated
            // getInstallerPackageName, hence the suppression.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
            } else context.packageManager.getInstallerPackageName(context.packageName)
        } catch (e: Exception) {
            null
        }
        // Sideloaded or unknown installs give null or some other name, so only an exact match
        // returns true.
        return installer == PLAY_STORE
    }

    /**
     * Opens this app's system settings page; the result returns under requestCode.
     */
    @JvmStatic
    fun openAppSettings(activity: Activity, requestCode: Int) {
        // The package: URI points the details screen at this app itself.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Opens the app's store page, in the store app when there is one, else in a browser.
     */
    fun openRatingPage(activity: Activity) {
        try {
            // The market: scheme needs a store app; when no activity handles it, the
            // ActivityNotFoundException sends the user to the web link instead.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))))
        }
    }

    fun shareApp(activity: Activity, message: String) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, message + "\n" + storeLink(activity))
        // A chooser lets the user pick the target app; the message and store link travel as plain
        // text.
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_app)))
    }

    /**
     * Web form of the store page, used both as the rating fallback and in the shared text.
     */
    private fun storeLink(context: Context) =
        "https://play.google.com/store/apps/details?id=" + context.packageName

    /** Minutes between the reminder notifications that MainActivity schedules. */
    fun getNotificationIntervalMinutes(): Long = 24 * 60

    /**
     * Posts a notification on channelId that opens intent when tapped.
     */
    fun showNotification(context: Context, channelId: String, id: Int, title: String, message: String, intent: Intent) {
        // Channels exist only from API 26; re-creating a channel with the same id does not
        // duplicate it, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
        // NEW_TASK lets the PendingIntent start the activity from outside any task; this changes
        // the caller's own Intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // id doubles as the request code, so different ids keep separate PendingIntents while
        // UPDATE_CURRENT refreshes extras for a repeated id; IMMUTABLE is required when targeting
        // API 31 and up.
        val pending = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setContentIntent(pending)
            .build()
        // notify throws SecurityException when the notification permission is missing; catching it
        // lets callers carry on as if posted.
        try {
            NotificationManagerCompat.from(context).notify(id, notification)
        } catch (e: SecurityException) {
            // Notifications are not permitted; nothing is shown.
        }
    }
}
