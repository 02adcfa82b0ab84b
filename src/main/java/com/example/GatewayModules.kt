package com.example

import android.util.Log
import com.moczul.ok2curl.CurlInterceptor
import com.moczul.ok2curl.logger.Logger
import com.prirovia.gateway.data.ConfigRepository
import com.prirovia.gateway.data.ConfigRepositoryImp
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory as CallAdapterFactory

/** The gateway's three HTTP stacks (gateway API, configuration, "api") are built from these modules by [DaggerGatewayComponent]. */
private fun client(vararg interceptors: Interceptor) =
    OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }.build()

private fun retrofit(baseUrl: String, client: OkHttpClient, gson: GsonConverterFactory, calls: CallAdapterFactory) =
    Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(gson).addCallAdapterFactory(calls).build()

/** The server of the environment the graph starts in; the interceptors point each call at the current one. */
private fun defaultBaseUrl(): String = InterceptorConfig().baseUrl

class LoggingModule {
    fun provideInterceptorConfig() = InterceptorConfig()

    fun provideLogger(): Logger = object : Logger {
        override fun log(message: String) {
            Log.d("GatewayCurl", message)
        }
    }

    fun provideCurlLogger(logger: Logger) = CurlInterceptor(logger)

    fun provideHttpLoggingInterceptor() = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    fun provideCallAdapterFactory(): CallAdapterFactory = CallAdapterFactory()

    fun provideGsonConverterFactory(): GsonConverterFactory = GsonConverterFactory.create()
}

class RetrofitModule {
    fun provideInterceptor(config: InterceptorConfig) = HttpInterceptor(config)

    fun provideOkHttpClient(interceptor: HttpInterceptor, curl: CurlInterceptor, logging: HttpLoggingInterceptor) =
        client(interceptor, curl, logging)

    fun provideRetrofit(client: OkHttpClient, gson: GsonConverterFactory, calls: CallAdapterFactory) = retrofit(defaultBaseUrl(), client, gson, calls)

    fun provideGatewayApiService(retrofit: Retrofit): GatewayApiService = retrofit.create(GatewayApiService::class.java)
}

class AppModule {
    fun provideInterceptor(config: InterceptorConfig): Interceptor = HttpInterceptor(config)

    fun provideOkHttpClient(interceptor: Interceptor, curl: CurlInterceptor, logging: HttpLoggingInterceptor) =
        client(interceptor, curl, logging)

    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    fun provideConfigRepository(apiService: ApiService, config: InterceptorConfig, gatewayApiService: GatewayApiService, configService: Config): ConfigRepository =
        ConfigRepositoryImp(apiService, gatewayApiService, config, configService)
}

class ApiModule {
    fun provideClient() = Client()

    fun provideOkHttpClient(clientInterceptor: Client, curl: CurlInterceptor, logging: HttpLoggingInterceptor) =
        client(clientInterceptor, curl, logging)

    fun provideRetrofit(client: OkHttpClient, gson: GsonConverterFactory, calls: CallAdapterFactory) = retrofit(defaultBaseUrl(), client, gson, calls)

    fun provideApiRetrofit(client: OkHttpClient, gson: GsonConverterFactory, calls: CallAdapterFactory) = retrofit(defaultBaseUrl(), client, gson, calls)

    fun provideConfig(retrofit: Retrofit): Config = retrofit.create(Config::class.java)
}
