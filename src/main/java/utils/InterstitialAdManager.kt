/*
 * Keeps the one resumed activity through application lifecycle callbacks and shows AdsHelper's
 * preloaded interstitial over it. The single instance lives in the companion and is rebuilt only
 * when a different Application is passed in.
 */
package utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Shows an interstitial over whichever activity is in front, for callers that hold no activity.
 */
class InterstitialAdManager private constructor(private val application: Application) {
    /**
     * Set on resume; cleared on pause only when the paused activity is the one held, so a late
     * pause of an older activity does not erase a newer one.
     */
    private var resumed: Activity? = null

    /**
     * Registered as soon as the instance is built, so tracking starts from construction.
     */
    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                resumed = activity
            }

            override fun onActivityPaused(activity: Activity) {
                if (resumed === activity) resumed = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * Shows only for a store install while ads are allowed; preloadNext loads the following one.
     */
    fun show(fromPlayStore: Boolean, preloadNext: Boolean, adsAllowed: Boolean) {
        // With no resumed activity there is nothing to show over, so the call is dropped before
        // the other flags are checked.
        val activity = resumed ?: return
        if (!fromPlayStore || !adsAllowed) return
        // The callback runs once the ad is dismissed, or at once when none is loaded; the next
        // preload uses the same activity.
        AdsHelper.showInterstitial(activity) {
            if (preloadNext) AdsHelper.preloadInterstitial(activity)
        }
    }

    companion object {
        private var instance: InterstitialAdManager? = null

        fun getInstance(application: Application?): InterstitialAdManager? {
            // A null Application yields null instead of an instance.
            if (application == null) return null
            // Reuses the stored instance only for the identical Application object; otherwise a
            // new one is built, registering another set of callbacks.
            return instance?.takeIf { it.application === application }
                ?: InterstitialAdManager(application).also { instance = it }
        }
    }
}
