/*
 * Reports whether the device screen is interactive, using the PowerManager system service.
 */
package app.device

import android.content.Context
import android.os.PowerManager
import androidx.core.content.ContextCompat

object PowerHelper {
    fun isScreenInteractive(context: Context): Boolean {
        val powerManager = ContextCompat.getSystemService(context, PowerManager::class.java)
        // An unavailable PowerManager service yields false.
        return (powerManager != null && powerManager.isInteractive)
    }

}
