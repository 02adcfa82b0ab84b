/*
 * Builds Retrofit services for CmsService and UnityService against one base URL. They share a
 * single OkHttp client, whose interceptor adds SDK headers to every outgoing request.
 */
package com.prirovia.loans.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LoansApi(private val baseUrl: String) {

    /**
     * Rebuilds each request with the SDK version and type headers; header() replaces any value
     * already set under the same name.
     */
    private val headerInterceptor = Interceptor {
        val request = it
            .request()
            .newBuilder()
            .header("x-gateway-sdk-version", "3.1.1")
            .header("x-gateway-sdk-type", "android")
            .build()

        it.proceed(request)
    }

    private val okHttpClient: OkHttpClient =
        OkHttpClient()
            .newBuilder()
            .addInterceptor(headerInterceptor)
            .build()

    /**
     * Builds a new Retrofit instance on every call, so each service getter gets its own instance,
     * though all of them share okHttpClient.
     */
    private fun retrofit(): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }

    fun getCmsService(): CmsService {
        return retrofit().create(CmsService::class.java)
    }

    fun getUnityService(): UnityService {
        return retrofit().create(UnityService::class.java)
    }

}
