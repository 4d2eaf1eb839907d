package com.common.module.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value settings, kept in one SharedPreferences file. A key read with a default of
 * one type must be written with the same type.
 */
class AppPref private constructor(context: Context) {
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("app_pref", Context.MODE_PRIVATE)

    fun getValue(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)
    fun getValue(key: String, default: Int): Int = prefs.getInt(key, default)
    fun getValue(key: String, default: String): String = prefs.getString(key, default) ?: default

    fun setValue(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    fun setValue(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    fun setValue(key: String, value: String) = prefs.edit().putString(key, value).apply()

    companion object {
        /**
         * A light wrapper each call; the system keeps the SharedPreferences file itself cached.
         */
        @JvmStatic
        fun getInstance(context: Context): AppPref = AppPref(context)
    }
}
