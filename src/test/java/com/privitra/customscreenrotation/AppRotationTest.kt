/*
 * Robolectric tests of the per-app rotation screen and of OrientationStore. Setup adds three
 * launcher apps to the shadow package manager and reports overlay permission granted; each screen
 * test opens ParticularAppRotationActivity, waits for its list, then drives rows, sheets, the
 * search field and the service switch, checking both views and stored values. After each test
 * OrientationStore.reload drops the cached rows and database handle so the next test does not
 * reuse them.
 */
package com.privitra.customscreenrotation

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privitra.customscreenrotation.activities.ParticularAppRotationActivity
import com.privitra.customscreenrotation.services.MainService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import rotation.OrientationController
import rotation.OrientationStore
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppRotationTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var a: ParticularAppRotationActivity
    private val rv get() = a.findViewById<RecyclerView>(R.id.rvAppList)!!

    @Before
    fun apps() {
        // Reports overlay permission as granted to the code under test.
        ShadowSettings.setCanDrawOverlays(true)
        // Labels are added out of alphabetical order, so expecting Camera, Maps, Notes shows the
        // list is sorted.
        for ((pkg, label) in listOf("org.notes" to "Notes", "org.camera" to "Camera", "org.maps" to "Maps")) {
            val info = ActivityInfo().apply {
                packageName = pkg; name = "$pkg.Main"; nonLocalizedLabel = label
                applicationInfo = ApplicationInfo().apply { packageName = pkg }
            }
            val pm = shadowOf(app.packageManager)
            pm.addOrUpdateActivity(info)
            // A MAIN/LAUNCHER filter makes each activity answer a launcher query.
            pm.addIntentFilterForActivity(ComponentName(pkg, info.name),
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    @After
    fun reset() = OrientationStore.reload()

    /**
     * Runs main-looper tasks due within the next 50 ms, flushing posted UI updates.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun open() {
        a = Robolectric.buildActivity(ParticularAppRotationActivity::class.java).setup().get()
        // The adapter appears after background loading; this polls up to 200 times with a 10 ms
        // sleep plus an idle each, about 2 s at most, then goes on even if still null.
        repeat(200) { if (rv.adapter == null) { Thread.sleep(10); idle() } }
        idle()
    }

    /**
     * Labels of the rows currently laid out, top to bottom.
     */
    private fun shown() = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tvAppName)!!.text.toString() }
    private fun row(i: Int) = rv.findViewHolderForAdapterPosition(i)!!.itemView
    /**
     * Tapping a row should open a sheet, taken to be the latest dialog.
     */
    private fun sheet(i: Int): Dialog = row(i).performClick().let { ShadowDialog.getLatestDialog() }
    private fun visible(id: Int) = a.findViewById<View>(id)!!.visibility == View.VISIBLE
    private fun search(text: String) = a.findViewById<EditText>(R.id.search_window)!!.setText(text).also { idle() }

    @Test
    fun listsAppsAndStoresPerAppOrientation() {
        // Stores a row for a package that is not installed, expected to be dropped once the screen
        // saves its list.
        OrientationStore.setOrientation("org.removed", 1)
        open()
        assertEquals(listOf("Camera", "Maps", "Notes"), shown())
        assertFalse(visible(R.id.rlProgressDialog))
        assertFalse(visible(R.id.llEmptyViewMain))
        // Index 1 is Maps in sorted order; with no stored value its orientation icon is hidden.
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.ivOrientation)!!.visibility)
        sheet(1).findViewById<View>(R.id.llLandscape)!!.performClick()
        idle()
        // The landscape row stores 0, SCREEN_ORIENTATION_LANDSCAPE.
        assertEquals(0, OrientationStore.getOrientation("org.maps"))
        assertEquals(View.VISIBLE, row(1).findViewById<View>(R.id.ivOrientation)!!.visibility)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val d = sheet(1)
        // The selected row carries a GradientDrawable background; the others do not.
        assertTrue(d.findViewById<View>(R.id.llLandscape)!!.background is GradientDrawable)
        assertFalse(d.findViewById<View>(R.id.llPortrait)!!.background is GradientDrawable)
        assertEquals(listOf(true, false), Ui.litCircles(d.findViewById(R.id.ivLandscape)!!, d.findViewById(R.id.ivPortrait)!!))
        // Clear stores NONE, which removes the package's row and hides the icon again.
        d.findViewById<View>(R.id.llClear)!!.performClick()
        idle()
        assertEquals(OrientationStore.NONE, OrientationStore.getOrientation("org.maps"))
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.ivOrientation)!!.visibility)
        // saveAppList dropped the package that is no longer listed, in the database too.
        OrientationStore.reload()
        assertEquals(OrientationStore.NONE, OrientationStore.getOrientation("org.removed"))
    }

    @Test
    fun searchFiltersByLabelOrPackageAndShowsEmptyView() {
        open()
        // Upper-case MAP still matches Maps, so matching ignores case.
        search("MAP")
        assertEquals(listOf("Maps"), shown())
        // org.no is in no label, so Notes matches by package name.
        search("org.no")
        assertEquals(listOf("Notes"), shown())
        search("zzz")
        // No match leaves no rows and shows the empty view.
        assertEquals(emptyList<String>(), shown())
        assertTrue(visible(R.id.llEmptyViewMain))
        search("")
        // Clearing the query brings back all three apps and hides the empty view.
        assertEquals(3, shown().size)
        assertFalse(visible(R.id.llEmptyViewMain))
    }

    @Test
    fun switchEnablesPerAppRotationAndTogglesBanner() {
        open()
        // Per-app rotation defaults to off, so the disabled banner shows on open.
        assertTrue(visible(R.id.package_check_disabled))
        a.findViewById<View>(R.id.switchService)!!.performClick()
        assertTrue(OrientationController.getInstance().enabled)
        assertFalse(visible(R.id.package_check_disabled))
        // Turning the switch on starts MainService; nextStartedService takes the first service
        // intent started.
        assertEquals(MainService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        a.findViewById<View>(R.id.switchService)!!.performClick()
        assertFalse(OrientationController.getInstance().enabled)
        assertTrue(visible(R.id.package_check_disabled))
    }

    @Test
    fun storeKeepsValuesInTheDatabase() {
        // The second write for org.a replaces the first, leaving 9.
        OrientationStore.setOrientation("org.a", 8)
        OrientationStore.setOrientation("org.a", 9)
        OrientationStore.setOrientation("org.b", 101)
        // NONE for a package with no row deletes nothing and must not fail.
        OrientationStore.setOrientation("org.missing", OrientationStore.NONE)
        // After reload the reads come from the database file, checking what was persisted rather
        // than the cache.
        OrientationStore.reload()
        assertEquals(9, OrientationStore.getOrientation("org.a"))
        assertEquals(101, OrientationStore.getOrientation("org.b"))
        OrientationStore.setOrientation("org.b", OrientationStore.NONE)
        OrientationStore.reload()
        // Deleting org.b leaves org.a's row untouched.
        assertEquals(OrientationStore.NONE, OrientationStore.getOrientation("org.b"))
        assertEquals(9, OrientationStore.getOrientation("org.a"))
    }
}
