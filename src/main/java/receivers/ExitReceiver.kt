package receivers

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Registered by an activity for CommonUtils.EXIT_BROADCAST; finishes that activity.
 */
class ExitReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        (context as? Activity)?.finish()
    }
}
