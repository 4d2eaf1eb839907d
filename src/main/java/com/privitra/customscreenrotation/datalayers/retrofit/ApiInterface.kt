/*
 * Retrofit request for server ads: GET serverads with the app key as the app_key query, with the
 * body parsed into AdDataResponse.
 */
package com.privitra.customscreenrotation.datalayers.retrofit

import com.common.module.model.AdDataResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiInterface {
    @GET("serverads")
    fun getServerAdsUsingAppKey(@Query("app_key") appKey: String): Call<AdDataResponse>
}
