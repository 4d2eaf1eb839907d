package wakeup

import com.common.module.storage.AppPref
import com.privitra.customscreenrotation.application.BaseApplication
import com.privitra.customscreenrotation.services.OverlayServiceController
import rotation.OrientationController

object WakeUpHandler {
    /**
     * Restarts the rotation service after boot or wake, when start-on-boot is on and the user
     * left the service on (MAIN_SERVICE).
     */
    fun handle() {
        if (OrientationController.getInstance().isStartOnBoot &&
            AppPref.getInstance(BaseApplication.getInstance()).getValue("MAIN_SERVICE", true)
        ) {
            OverlayServiceController.showOverlayIfPermitted()
        }
    }
}
