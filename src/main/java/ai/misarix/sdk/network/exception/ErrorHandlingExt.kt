/*
 * Installs Ktor response validation that logs failures, asks the given SessionHandler to refresh
 * an expired session, and turns non-success statuses into typed Ktor response exceptions. A 401
 * triggers the refresh check first and then still falls through to be classified.
 */
package ai.misarix.sdk.network.exception

import ai.misarix.sdk.network.SessionHandler
import android.util.Log
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.save
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.http.HttpStatusCode
import io.ktor.util.AttributeKey
import kotlinx.serialization.json.JsonNull

/**
 * Marks a saved call so that later validation treats it like a success and returns after the
 * session check.
 */
val validateMarkKey = AttributeKey<Unit>("ValidateMark")

fun HttpClientConfig<*>.addCustomResponseValidation(refreshToken: SessionHandler) {
    HttpResponseValidator {
        handleResponseExceptionWithRequest { cause, request ->
            Log.e("MISARIX SDK", "Exception $cause")
        }
        validateResponse { response ->

            val headers = response.call.request.headers
            val status = response.status
            val statusCode = status.value
            val originCall = response.call

            // A 401 asks the handler to refresh if the session is expired, then continues to the
            // checks below.
            if (statusCode == HttpStatusCode.Unauthorized.value) {
                refreshToken.refreshSessionIfExpired()
            }

            // Skip validation of a success when the Authorization header is absent.
            if (statusCode < 300 && !headers.names().contains("Authorization")) {
                return@validateResponse
            }

            // Successes sent with Authorization, and marked calls, get a session check and pass;
            // for example, a 200 with Authorization returns here rather than above.
            if (statusCode < 300 || originCall.attributes.contains(validateMarkKey)) {
                refreshToken.refreshSessionIfExpired()
                return@validateResponse
            }

            // Saving buffers the response so the thrown exception can still read it, and the mark
            // is set on this copy.
            val callSave = originCall.save()
            callSave.attributes.put(validateMarkKey, Unit)

            val exceptionResponse = callSave.response

            // The status picks the exception type: for example, 503 gives ServerResponseException,
            // and any code outside 300..599 gets the plain ResponseException.
            when (statusCode) {
                in 300..399 -> throw RedirectResponseException(
                    exceptionResponse,
                    JsonNull.content
                )

                in 400..499 -> throw ClientRequestException(
                    exceptionResponse,
                    JsonNull.content
                )

                in 500..599 -> throw ServerResponseException(
                    exceptionResponse,
                    JsonNull.content
                )

                else -> throw ResponseException(
                    exceptionResponse,
                    JsonNull.content
                )
            }
        }
    }
}
