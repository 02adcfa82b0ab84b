package com.prirovia.loans.network

import retrofit2.http.GET

interface CmsService {

    @GET("cms/v1/android-config")
    suspend fun getGatewayAndroidConfig(): GatewayAndroidConfig
}
