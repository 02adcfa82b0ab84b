/*
 * Records a named event twice: once through the imported logEvent hook and once as a one-event
 * batch posted to the backend with the configured access token.
 */
package ai.misarix.sdk.network.usecase

import ai.misarix.sdk.interfaces.SdkContext
import ai.misarix.sdk.model.TrackEvent
import ai.misarix.sdk.model.TrackEventBody
import ai.misarix.sdk.model.TrackEventsPayload
import com.tordaza.TordaZa
import java.util.HashMap
import kotlinx.serialization.json.JsonObject
import ai.misarix.sdk.network.ApiClient

internal class TrackEventUseCase(private val client: ApiClient) {

    suspend fun execute(
        name: String,
        payload: JsonObject
    ): Result<Unit> {

        // Track event for user experior.
        TordaZa.logEvent(name, HashMap<String, Any>(payload.toMap()))

        // Track event for our backend.
        val appToken = SdkContext.instance.configuration.accessToken
        // logEvent has already run by this point, so a missing token still leaves the event
        // logged; only the backend post is skipped and a failure returned.
        if (appToken == null) {
            return Result.failure(Throwable("SDK has not been initialized. Access token is invalid"))
        }

        // The batch payload takes a list, so the single event is wrapped in a one-item list.
        val request = TrackEvent(
            path = "internal/track-events.publish",
            appToken = appToken,
            body = TrackEventsPayload(
                events = listOf(
                    TrackEventBody(
                        name = name,
                        payload = payload
                    )
                )
            )
        )
        return kotlin.runCatching {
            client.request<Unit, TrackEventsPayload>(requestModel = request)
        }
    }
}
