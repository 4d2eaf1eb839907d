/*
 * Room row that maps a package name, the primary key, to one orientation int, so each package has
 * at most one row.
 */
package com.privitra.customscreenrotation.datalayers.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "package_settings")
data class PackageSettingEntity(
    @PrimaryKey
    @ColumnInfo(name = "package_name")
    val packageName : String ,
    @ColumnInfo(name = "orientation")
    val orientation : Int
)
