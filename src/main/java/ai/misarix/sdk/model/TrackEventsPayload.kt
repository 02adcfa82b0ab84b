package ai.misarix.sdk.model

import kotlinx.serialization.Serializable

@Serializable
internal data class TrackEventsPayload(val events: List<TrackEventBody>)
