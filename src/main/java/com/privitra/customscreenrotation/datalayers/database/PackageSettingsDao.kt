/*
 * Room access to package_settings through suspend functions to upsert, read all rows and delete by
 * package name, so each call must run inside a coroutine.
 */
package com.privitra.customscreenrotation.datalayers.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PackageSettingsDao {
    /**
     * REPLACE overwrites the existing row for the same package name instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(setting: PackageSettingEntity)

    @Query("SELECT * FROM package_settings")
    suspend fun getAll(): List<PackageSettingEntity>

    @Query("DELETE FROM package_settings WHERE package_name = :packageName")
    suspend fun delete(packageName: String)
}
