package com.privitra.customscreenrotation.datalayers.retrofit

import com.privitra.customscreenrotation.R
import com.privitra.customscreenrotation.application.BaseApplication
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitProvider {
    /**
     * The server-ads base URL; null reads the server_ads_base_url setting. Tests point it at
     * their own server.
     */
    var baseUrl: String? = null

    fun <T> createAdService(service: Class<T>): T =
        Retrofit.Builder()
            .baseUrl(baseUrl ?: BaseApplication.getInstance().getString(R.string.server_ads_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
}
