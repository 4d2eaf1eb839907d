/*
 * Room database with only the package_settings table at schema version 1, and Room generates the
 * DAO accessor.
 */
package com.privitra.customscreenrotation.datalayers.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [PackageSettingEntity::class], version = 1, exportSchema = false)
abstract class PackageSettingsDatabase : RoomDatabase() {
    abstract fun packageSettingsDao(): PackageSettingsDao
}
