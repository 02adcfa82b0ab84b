package com.example

import com.prirovia.gateway.data.UpdateDeviceTypeBody
import com.prirovia.gateway.data.crashLog.CrashLogRequest
import com.prirovia.gateway.data.crashLog.CrashLogResponse
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.BrokerConfig
import com.prirovia.gateway.data.models.MarketStatusCheck
import com.prirovia.gateway.data.models.PollStatusResponse
import com.prirovia.gateway.data.models.PriroviaGatewayDataResponse
import com.prirovia.gateway.data.models.PriroviaTransaction
import com.prirovia.gateway.data.models.UiConfigItem
import com.prirovia.gateway.data.models.UpdateBrokerInDbBody
import com.prirovia.gateway.data.models.UpdateConsent
import com.prirovia.gateway.data.models.init.InitAuthData
import com.prirovia.gateway.data.models.tweetConfig.UpcomingBroker
import com.prirovia.gateway.data.requests.InitRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The gateway server's session, transaction and data calls. */
interface GatewayApiService {
    @POST("v1/session/init")
    suspend fun initSession(@Body request: InitRequest): BaseReponseDataModel<InitAuthData>

    @GET("v1/transaction/{transactionId}")
    suspend fun getTransactionStatus(@Path("transactionId") transactionId: String): BaseReponseDataModel<PollStatusResponse<PriroviaTransaction>>

    @POST("v1/transaction/{transactionId}/error")
    suspend fun markTransactionAsErrored(@Path("transactionId") transactionId: String, @Body error: Map<String, @JvmSuppressWildcards Any>): BaseReponseDataModel<Boolean>

    @POST("v1/transaction/update")
    suspend fun updateConsent(@Body body: UpdateConsent): BaseReponseDataModel<Boolean>

    @POST("v1/transaction/update")
    suspend fun updateDeviceType(@Body body: UpdateDeviceTypeBody): BaseReponseDataModel<Boolean>

    @POST("v1/transaction/update")
    suspend fun updateBroker(@Body body: UpdateBrokerInDbBody): BaseReponseDataModel<Boolean>

    @GET("v1/market/status")
    suspend fun getMarketStatus(@Query("broker") broker: String): BaseReponseDataModel<MarketStatusCheck>

    @GET("v1/smallcases")
    suspend fun getSmallcases(@Query("sortBy") sortBy: String?, @Query("sortOrder") sortOrder: Int?): PriroviaGatewayDataResponse

    @GET("v1/news")
    suspend fun getNews(@Query("scid") scid: String?, @Query("iscid") iScid: String?, @Query("count") count: Int?, @Query("offset") offset: Int?): PriroviaGatewayDataResponse

    @GET("v1/smallcases/{scid}/profile")
    suspend fun getProfile(@Path("scid") scid: String): PriroviaGatewayDataResponse

    @GET("v1/smallcases/{scid}/chart")
    suspend fun getChart(
        @Path("scid") scid: String, @Query("base") base: Int, @Query("benchmarkId") benchmarkId: String,
        @Query("benchmarkType") benchmarkType: String, @Query("duration") duration: String
    ): PriroviaGatewayDataResponse

    @GET("v1/user/investments")
    suspend fun getUserInvestments(): PriroviaGatewayDataResponse

    @GET("v1/user/investments/{iscid}")
    suspend fun getUserInvestmentDetails(@Path("iscid") iScid: String): PriroviaGatewayDataResponse

    @GET("v1/user/exited")
    suspend fun getExitedSmallcases(): PriroviaGatewayDataResponse

    @POST("v1/user/investments/{iscid}/archive")
    suspend fun markArchived(@Path("iscid") iScid: String): PriroviaGatewayDataResponse

    @POST("v1/crashlog")
    suspend fun sendCrashLog(@Body request: CrashLogRequest): CrashLogResponse
}

/** The gateway's configuration: its screens' copy and its brokers. */
interface ApiService {
    @GET("v1/config/ui")
    suspend fun getUiConfig(@Query("gateway") gateway: String): UiConfigItem

    @GET("v1/config/brokers")
    suspend fun getBrokerConfigs(): List<BrokerConfig>
}

/** The shared configuration: the brokers that are still to come. */
interface Config {
    @GET("v1/config/upcoming-brokers")
    suspend fun getUpcomingBrokers(): List<UpcomingBroker>
}
