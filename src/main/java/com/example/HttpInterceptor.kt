package com.example

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/** Sends each call to the current environment's server, with the session's headers. */
class HttpInterceptor(private val config: InterceptorConfig) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.on(config.baseUrl.toHttpUrl())
        return chain.proceed(
            request.newBuilder().url(url)
                .header("x-gateway-name", config.gateway)
                .header("x-gateway-token", config.gatewayToken)
                .header("x-csrf-token", config.csrf)
                .header("x-device-id", config.deviceId)
                .build()
        )
    }
}

/** The "api" stack's header interceptor: the client type, and the server that the setting names. */
class Client : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = System.getProperty(InterceptorConfig.BASE_URL_PROPERTY)?.toHttpUrl()?.let { request.url.on(it) } ?: request.url
        return chain.proceed(request.newBuilder().url(url).header("x-client-type", "android").build())
    }
}

/** An image or page of the gateway's CDNs, on the server that the setting names when it names one. */
fun assetUrl(url: String): String {
    val base = System.getProperty(InterceptorConfig.BASE_URL_PROPERTY)?.toHttpUrl() ?: return url
    return url.toHttpUrl().on(base).toString()
}

/** This address with the scheme, host and port of [base]. */
private fun HttpUrl.on(base: HttpUrl): HttpUrl = newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
