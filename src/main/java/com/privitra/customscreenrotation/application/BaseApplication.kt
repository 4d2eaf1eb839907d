package com.privitra.customscreenrotation.application

import android.app.Application
import androidx.work.Configuration
import com.privitra.customscreenrotation.services.OverlayServiceController

class BaseApplication : Application(), Configuration.Provider {
    override fun onCreate() {
        super.onCreate()
        instance = this
        sActive = true
        OverlayServiceController.initialize(this)
    }

    /**
     * WorkManager starts on first use with this configuration.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    companion object {
        private lateinit var instance: BaseApplication

        /**
         * True once the application has been created in this process.
         */
        @JvmField
        var sActive = false

        @JvmStatic
        fun getInstance(): BaseApplication = instance
    }
}
