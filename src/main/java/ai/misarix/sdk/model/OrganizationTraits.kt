/*
 * Describes an organization as a serializable value whose properties all default to null, so a
 * caller sets only the fields it knows, each under its snake_case key.
 */
package ai.misarix.sdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class OrganizationTraits(
    @SerialName("display_name") val displayName: String? = null,
    @SerialName("domain") val domain: String? = null,
    @SerialName("description") val description: String? = null,
    @SerialName("phone_numbers") val phoneNumbers: List<String>? = null,
    @SerialName("tier") val tier: String? = null,
    @SerialName("custom_fields") val customFields: JsonObject? = null,
)
