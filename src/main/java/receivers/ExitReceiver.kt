package receivers

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Registered by an activity for CommonUtils.EXIT_BROADCAST; finishes that activity (held here: the
 * context onReceive gets need not be the activity).
 */
class ExitReceiver(private val activity: Activity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        activity.finish()
    }
}
