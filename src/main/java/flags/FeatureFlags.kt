package flags

import com.privitra.customscreenrotation.R
import com.privitra.customscreenrotation.application.BaseApplication

class FeatureFlags private constructor() {
    /**
     * Off unless the bool resource background_service_enabled turns it on.
     */
    fun isBackgroundServiceEnabled(): Boolean =
        BaseApplication.getInstance().resources.getBoolean(R.bool.background_service_enabled)

    companion object {
        val instance = FeatureFlags()
    }
}
