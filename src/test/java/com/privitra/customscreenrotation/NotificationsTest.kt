/*
 * Checks the app's two notification paths: a push handled by FCMIntentService, and the periodic
 * work that MainActivity schedules. The two are told apart by channel id, the package name plus
 * PUSH or WORK. Pushes are built from a bundle whose notification.title and notification.body
 * entries the handler turns into the posted title and text. The work test installs a WorkManager
 * delegate that runs every task on the calling thread, and the delegate is dropped after each test
 * so that later tests get their own instance.
 */
package com.privitra.customscreenrotation

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.common.module.storage.AppPref
import com.common.module.utils.CommonUtils
import com.google.firebase.messaging.RemoteMessage
import com.privitra.customscreenrotation.activities.MainActivity
import com.privitra.customscreenrotation.activities.SplashActivity
import com.privitra.customscreenrotation.notification.push.service.FCMIntentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import utils.AppStatus
import unnamed.NotificationWorkStart
import java.util.concurrent.TimeUnit
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val app = Launcher.app
    private val posted get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Each push builds and creates a new service instance, then calls its message handler
     * directly.
     */
    private fun push(vararg pairs: Pair<String, String>) = Robolectric.buildService(FCMIntentService::class.java)
        .create().get().onMessageReceived(RemoteMessage(bundleOf(*pairs)))

    @After
    fun dropWorkDelegate() = WorkManagerImpl.setDelegate(null)

    @Test
    fun pushedMessageOpensSplash() {
        push("notification.title" to "Hi", "notification.body" to "There")
        val n = posted.single()
        // Push notifications go to the channel named by the package name plus PUSH.
        assertEquals(app.packageName + "PUSH", n.channelId)
        assertEquals("Hi", n.extras.getString("android.title"))
        assertEquals("There", n.extras.getString("android.text"))
        // Tapping the notification opens SplashActivity.
        assertEquals(SplashActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun noNotificationWithoutPayloadOrWhenAdFree() {
        // A data-only message posts nothing; once REMOVE_ADS_KEY is set, even a full payload posts
        // nothing.
        push("data" to "x")
        AppPref.getInstance(app).setValue("REMOVE_ADS_KEY", true)
        push("notification.title" to "Hi", "notification.body" to "There")
        assertTrue(posted.isEmpty())
    }

    @Test
    fun mainSchedulesWorkThatPostsAndExitBroadcastFinishesMain() {
        // Runs each task on the calling thread, so work finishes before the next line runs.
        val direct = Executor { it.run() }
        val config = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val wm = WorkManagerImpl.getInstance(app)
        // Opening main must leave exactly one work request tagged with NotificationWorkStart's
        // class name.
        val id = wm.getWorkInfosByTag(NotificationWorkStart::class.java.name).get().single().id.toString()
        // WorkManager 2.7 waits on the wall clock, which the test cannot move: check the delay, then start the work.
        assertEquals(TimeUnit.MINUTES.toMillis(AppStatus.getNotificationIntervalMinutes()),
            wm.workDatabase.workSpecDao().getWorkSpec(id).initialDelay)
        // startWork runs the work at once on the direct executor; idling the main looper then lets
        // the notification post.
        wm.startWork(id)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.packageName + "WORK", posted.single().channelId)

        // The exit broadcast finishes MainActivity while it is open.
        app.sendBroadcast(Intent(CommonUtils.EXIT_BROADCAST))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.isFinishing)
    }
}
