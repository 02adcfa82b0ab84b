package ai.misarix.sdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Unlike AccountTraits, only customFields has a default. Callers must pass the other five fields
 * explicitly, even when null. customFields holds free-form JSON.
 */
@Serializable
data class UserTraits(
    /** The user's name as to be displayed. */
    @SerialName("display_name")
    val displayName: String?,
    /** The email associated with the user. */
    @SerialName("email")
    val email: String?,
    /** The user's full name. */
    @SerialName("full_name")
    val fullName: String?,
    /** A brief description of the user. */
    @SerialName("description")
    val description: String?,
    /** The user's phone numbers. */
    @SerialName("phone_numbers")
    val phoneNumbers: List<String>?,
    /** An extensible field for any custom data associated with the user. */
    @SerialName("custom_fields")
    val customFields: JsonElement? = null,
)
