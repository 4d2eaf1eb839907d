/*
 * Exercises the server ads fetch against a MockWebServer that replaces the app's Retrofit base URL
 * for each test. One test follows a usable answer from MainActivity to the Demo screen and its
 * buttons, and another sends unusable answers through fetchServerAds and checks that the cached ad
 * data survives. The last test reads cached data only, to check how the Demo screen splits the
 * button text. Responses are taken from the server in the order they were queued, and results
 * arrive asynchronously, so the tests poll the main looper or block on a queue with a timeout.
 */
package com.privitra.customscreenrotation

import android.widget.ImageView
import android.widget.TextView
import com.common.module.model.AdDataResponse
import com.google.gson.Gson
import com.privitra.customscreenrotation.Ui.app
import com.privitra.customscreenrotation.Ui.pref
import com.privitra.customscreenrotation.Ui.started
import com.privitra.customscreenrotation.Ui.tap
import com.privitra.customscreenrotation.activities.DemoActivity
import com.privitra.customscreenrotation.activities.LicenseDetailActivity
import com.privitra.customscreenrotation.activities.MainActivity
import com.privitra.customscreenrotation.datalayers.retrofit.RetrofitProvider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ServerAdsTest {
    private val server = MockWebServer()
    /** The change status's fields that the Demo screen shows. */
    private val fields = """"description":"New look","buttonText":"Try##Now","playStoreUrl":"market://details?id=x""""

    @Before
    fun serve() {
        server.start()
        // All of the app's Retrofit calls reach this server until the reset after the test sets
        // the base URL back to null.
        RetrofitProvider.baseUrl = server.url("/").toString()
    }

    @After
    fun stop() {
        RetrofitProvider.baseUrl = null
        server.shutdown()
    }

    /**
     * The default data has one category holding one ad, which counts as a usable answer; tests
     * that need an unusable answer pass other data.
     */
    private fun answer(status: String, data: String = """[{"adsOfThisCategory":[{"id":1}]}]""") =
        MockResponse().setBody("""{"isError":false,"data":$data,"changeStatus":$status}""")

    private fun await(done: () -> Boolean) {
        // Polls up to 200 rounds of 25 ms, about 5 seconds, and idles the main looper at the start
        // of each round so callbacks posted from the network work can run.
        repeat(200) { Ui.idle(); if (done()) return; Thread.sleep(25) }
        fail("timed out")
    }

    private fun demo(intent: android.content.Intent? = null) = Robolectric.buildActivity(DemoActivity::class.java, intent).setup().get()
    private fun DemoActivity.texts() = listOf(R.id.tvDescription, R.id.tvButtonPrefix, R.id.tvNavigate).map { requireViewById<TextView>(it).text.toString() }

    @Test
    fun serverAnswerOpensTheDemoScreen() {
        // The first request gets this ad JSON, whose appLogo points back at the same server; the
        // logo request then gets the image body queued next.
        server.enqueue(answer("""{$fields,"appLogo":"${server.url("/logo.png")}"}"""))
        server.enqueue(MockResponse().setBody(Buffer().write(Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="))))
        val main = Ui.main()
        var next: android.content.Intent? = null
        // started() drains the started-activity queue, so the intent is kept here rather than read
        // a second time.
        await { started()?.also { next = it } != null }
        assertEquals(DemoActivity::class.java.name, next!!.component!!.className)
        assertTrue(main.isFinishing)
        // takeRequest returns the earliest recorded request, the ads query with its app_key
        // parameter.
        assertEquals("/serverads?app_key=YOUR_APP_KEY", server.takeRequest().path)
        assertTrue(pref.getValue("isStatusChanged", false))
        assertEquals("New look", Gson().fromJson(utils.AdCache.getAdData(app), AdDataResponse::class.java).changeStatus!!.description)

        // The captured intent is handed to DemoActivity so the screen starts from what
        // MainActivity sent.
        val screen = demo(next)
        assertEquals(listOf("New look", "Try", "Now"), screen.texts())
        // The logo arrives through a second request, so the test waits for the drawable instead of
        // checking it at once.
        await { screen.requireViewById<ImageView>(R.id.ivAppLogo).drawable != null }
        tap(screen, R.id.tvNavigate)
        // The navigate button opens an intent whose data is the playStoreUrl from the change
        // status.
        assertEquals("market://details?id=x", started()!!.dataString)
        tap(screen, R.id.tvSkip)
        val skip = started()!!
        assertEquals(MainActivity::class.java.name, skip.component!!.className)
        assertTrue(skip.hasExtra("comeFromDemo") && screen.isFinishing)
    }

    @Test
    fun unusableAnswersKeepTheCache() {
        // Seeds the cache with "old" so the last assertion can show that no answer here overwrote
        // it.
        utils.AdCache.save(app, "old")
        val screen = Robolectric.buildActivity(LicenseDetailActivity::class.java).setup().get()
        val loaded = LinkedBlockingQueue<Boolean>()
        fun fetch(response: MockResponse): Boolean? {
            server.enqueue(response)
            screen.fetchServerAds { loaded.add(it) }
            // The callback may run on another thread, so a blocking queue passes its result back;
            // poll gives null after 2 seconds, which fails the assertEquals(false, ...) checks.
            return loaded.poll(2, TimeUnit.SECONDS)
        }
        val status = "{$fields}"
        // The three fetches use empty data, isError true and an HTTP 500, and each reports false.
        assertEquals(false, fetch(answer(status, "[]")))
        assertEquals(false, fetch(MockResponse().setBody("""{"isError":true,"changeStatus":$status}""")))
        assertEquals(false, fetch(MockResponse().setResponseCode(500)))
        // None of the three answers above stored the change status.
        assertFalse(pref.getValue("isStatusChanged", false))
        // A category without ads still stores the change status.
        assertEquals(false, fetch(answer(status, """[{"adsOfThisCategory":[]}]""")))
        assertTrue(pref.getValue("isStatusChanged", false))
        // The change status flag was set, yet the cached ad data is still "old".
        assertEquals("old", utils.AdCache.getAdData(app))
    }

    @Test
    fun threePartButtonTextIsShownWhole() {
        utils.AdCache.save(app, """{"changeStatus":{"description":"d","buttonText":"Get##Now##X"}}""")
        // "Get##Now##X" splits into three parts rather than two, so the prefix stays empty and the
        // whole text is shown on the navigate view.
        assertEquals(listOf("d", "", "Get##Now##X"), demo().texts())
    }
}
