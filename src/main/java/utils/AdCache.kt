/*
 * Keeps one string under a single AppPref key; reads give an empty string when nothing is stored,
 * and clear writes that back.
 */
package utils

import android.content.Context
import com.common.module.storage.AppPref

/**
 * The last server-ads answer, kept as JSON.
 */
object AdCache {
    private const val KEY = "AD_DATA"

    @JvmStatic
    fun getAdData(context: Context): String = AppPref.getInstance(context).getValue(KEY, "")

    fun save(context: Context, data: String) = AppPref.getInstance(context).setValue(KEY, data)

    fun clear(context: Context) = save(context, "")
}
