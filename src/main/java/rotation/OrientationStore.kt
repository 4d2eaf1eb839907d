package rotation

import androidx.annotation.VisibleForTesting
import androidx.room.Room
import com.privitra.customscreenrotation.application.BaseApplication
import com.privitra.customscreenrotation.datalayers.database.PackageSettingEntity
import com.privitra.customscreenrotation.datalayers.database.PackageSettingsDao
import com.privitra.customscreenrotation.datalayers.database.PackageSettingsDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Per-app orientations, one row per package in PackageSettingsDatabase. All rows are read into
 * memory on first use, so reads are safe on the main thread; writes go to the cache and the
 * database together.
 */
object OrientationStore {
    /** Stored for no package: the app follows the global orientation. */
    const val NONE = -3

    private var db: PackageSettingsDatabase? = null
    private var cache: MutableMap<String, Int>? = null

    private fun dao(): PackageSettingsDao = (db ?: Room.databaseBuilder(
        BaseApplication.getInstance(), PackageSettingsDatabase::class.java, "package_settings.db"
    ).build().also { db = it }).packageSettingsDao()

    private fun cache(): MutableMap<String, Int> = cache ?: dao().let { dao ->
        runBlocking(Dispatchers.IO) { dao.getAll() }
            .associateTo(HashMap<String, Int>()) { it.packageName to it.orientation }
            .also { cache = it }
    }

    @Synchronized
    fun getOrientation(pkg: String): Int = cache()[pkg] ?: NONE

    /** [NONE] deletes the package's row. */
    @Synchronized
    fun setOrientation(pkg: String, value: Int) {
        val cache = cache()
        val dao = dao()
        runBlocking(Dispatchers.IO) {
            if (value == NONE) dao.delete(pkg) else dao.insert(PackageSettingEntity(pkg, value))
        }
        if (value == NONE) cache.remove(pkg) else cache[pkg] = value
    }

    /** Drops the rows of packages missing from [pkgs] (uninstalled apps). */
    @Synchronized
    fun saveAppList(pkgs: List<String>) {
        val cache = cache()
        val dao = dao()
        val stale = cache.keys - pkgs.toSet()
        runBlocking(Dispatchers.IO) { stale.forEach { dao.delete(it) } }
        cache.keys.removeAll(stale)
    }

    /** Closes the database and forgets the cache, so the next call reads the rows back from the file. */
    @VisibleForTesting
    @Synchronized
    fun reload() {
        db?.close()
        db = null
        cache = null
    }
}
