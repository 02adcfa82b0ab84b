package ai.misarix.sdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every field defaults to null, so a record may carry any subset of traits. customFields is a raw
 * JsonElement, holding arbitrary custom JSON without a fixed schema.
 */
@Serializable
data class AccountTraits(
    /** The account's name as to be displayed. */
    @SerialName("display_name")
    val displayName: String? = null,
    /** Domains associated with the account. */
    @SerialName("domains")
    val domains: List<String>? = null,
    /** A short description of the account. */
    @SerialName("description")
    val description: String? = null,
    /** Phone numbers associated with the account. */
    @SerialName("phone_numbers")
    val phoneNumbers: List<String>? = null,
    /** The websites associated with the account. */
    @SerialName("websites")
    val websites: List<String>? = null,
    /** The account's tier or plan. */
    @SerialName("tier")
    val tier: String? = null,
    /** An extensible field for any custom data associated with the record. */
    @SerialName("custom_fields")
    val customFields: JsonElement? = null,
)
