/*
 * Serializable named event whose payload is kept as arbitrary, untyped JSON in a JsonElement.
 */
package ai.misarix.sdk.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class TrackEventBody(
    val name: String,
    val payload: JsonElement
) {
    companion object
}
