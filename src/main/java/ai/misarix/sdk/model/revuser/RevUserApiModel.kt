/*
 * Maps a rev user JSON object onto a Kotlin data class with kotlinx.serialization, pairing each
 * snake_case key with a camelCase property through @SerialName. Every field except id is nullable
 * with a null default.
 */
package ai.misarix.sdk.model.revuser

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class RevUserApiModel(
    @SerialName("associations_metadata") val associationsMetadata: AssociationsMetadata? = null,
    @SerialName("browser") val browser: String? = null,
    @SerialName("browser_language") val browserLanguage: String? = null,
    @SerialName("created_by") val createdBy: UserRef? = null,
    @SerialName("created_date") val createdDate: String? = null,
    @SerialName("custom_fields") @Contextual val customFields: Map<String, JsonElement>? = null,
    @SerialName("custom_schema_fragments") val customSchemaFragments: List<String>? = null,
    @SerialName("display_handle") val displayHandle: String? = null,
    @SerialName("display_id") val displayId: String? = null,
    @SerialName("display_name") val displayName: String? = null,
    @SerialName("external_refs") val externalRefs: List<String>? = null,
    @SerialName("external_uid") val externalUid: String? = null,
    @SerialName("external_uid_issuer") val externalUidIssuer: String? = null,
    @SerialName("id") val id: String,
    @SerialName("id_v1") val idV1: String? = null,
    @SerialName("is_verified") val isVerified: Boolean? = null,
    @SerialName("modified_by") val modifiedBy: UserRef? = null,
    @SerialName("modified_date") val modifiedDate: String? = null,
    @SerialName("rev_oid") val revOrgId: String? = null,
    @SerialName("schema_fragment_ids") val schemaFragmentIds: List<String>? = null,
    @SerialName("state") val state: String? = null,
    @SerialName("stock_schema_fragment") val stockSchemaFragment: String? = null,
    @SerialName("thumbnail") val thumbnail: String? = null,
) {
    // The empty companion object gives other code a RevUserApiModel.Companion receiver for
    // extension functions.
    companion object
}
