package ai.misarix.sdk.network

import ai.misarix.sdk.MisaRixSdk
import ai.misarix.sdk.interfaces.SdkContext
import ai.misarix.sdk.interfaces.refreshAccessToken
import ai.misarix.sdk.network.exception.addCustomResponseValidation
import ai.misarix.sdk.network.model.TypedRequestModel
import ai.misarix.sdk.preferences.PreferenceStore
import android.util.Log
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * ApiClient class is responsible for initializing and configuring the Ktor HttpClient.
 * It sets up the client with necessary plugins such as ContentNegotiation for JSON handling
 * and Logging for logging HTTP requests and responses.
 */
class ApiClient(val preferences: PreferenceStore) : SessionHandler {
    /**
     * Read on every access, so a change of environment applies to the next request.
     */
    val baseUrl: String get() = SdkContext.instance.environment.baseUrl

    /**
     * Lazy-initialized HttpClient instance configured with the necessary plugins.
     */
    val httpClient: HttpClient by lazy {
        HttpClient(OkHttp) {
            // Non-2xx responses are judged only by the custom validation installed below, not by
            // Ktor's default check.
            expectSuccess = false
            // Redirects are not followed, so 3xx responses reach validation and are thrown as
            // redirect exceptions.
            followRedirects = false

            defaultRequest {
                contentType(ContentType.Application.Json)
            }

            // Install ContentNegotiation plugin to handle JSON serialization and deserialization.
            install(ContentNegotiation) {
                json(json = Json {
                    // Unknown response fields are skipped, and missing nullable fields decode as
                    // null instead of failing.
                    ignoreUnknownKeys = true
                    explicitNulls = false
                    isLenient = true
                })
            }

            // Install Logging plugin to log HTTP requests and responses, without their bodies.
            install(Logging) {
                logger = object : Logger {
                    override fun log(message: String) {
                        Log.d("MISARIX SDK", message)
                    }
                }
                level = LogLevel.HEADERS
                // The Authorization value is masked in the logged headers.
                sanitizeHeader { header -> header == HttpHeaders.Authorization }
            }

            addCustomResponseValidation(refreshToken = this@ApiClient)
        }
    }

    /** Posts the request's body to its path on the environment's API, with its token, and reads the answer. */
    internal suspend inline fun <reified Response, reified Body : Any> request(requestModel: TypedRequestModel<Body>): Response =
        post(requestModel).body()

    internal suspend inline fun <reified Body : Any> post(request: TypedRequestModel<Body>): HttpResponse =
        httpClient.post {
            url(RequestUrlBuilder(this@ApiClient, request)::buildUrl)
            // The token is sent as given, with no scheme prefix; without a token the header is
            // left out.
            request.appToken?.let { header(HttpHeaders.Authorization, it) }
            setBody(request.body)
        }

    /**
     * Refreshes only when the preferences report the session as expired.
     */
    override suspend fun refreshSessionIfExpired() {
        if (preferences.isSessionExpired()) {
            refreshSession()
        }
    }

    suspend fun refreshSession() {
        MisaRixSdk.refreshAccessToken()
    }
}
