/*
 * Serializable summary of a user as received from the API, mapping snake_case keys onto Kotlin
 * properties. Only id, displayName, type and idV1 lack defaults, so the serializer requires those
 * keys. idV1 is nullable but has no default, so its key must be present even though a null value
 * is accepted. Nested Artifact and RevOrg values are compared and hashed through their own equals
 * and hashCode.
 */
package ai.misarix.sdk.model.user

import ai.misarix.sdk.model.artifact.Artifact
import ai.misarix.sdk.model.org.RevOrg
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserBaseSummaryApiModel(
    @SerialName(value = "id")
    val id: String,
    @SerialName(value = "display_id")
    val displayId: String? = null,
    @SerialName(value = "display_handle")
    val displayHandle: String? = null,
    @SerialName(value = "display_name")
    val displayName: String,
    @SerialName(value = "display_picture")
    val displayPicture: Artifact? = null,
    @SerialName(value = "full_name")
    val fullName: String? = null,
    @SerialName(value = "email")
    val email: String? = null,
    @SerialName(value = "thumbnail")
    val thumbnail: String? = null,
    @SerialName(value = "state")
    val state: String? = null,
    @SerialName(value = "rev_org")
    val revOrg: RevOrg? = null,
    @SerialName(value = "type")
    val type: String,
    @SerialName(value = "id_v1")
    val idV1: String?,
) {

    /**
     * Compares all twelve properties in declaration order and returns false at the first mismatch;
     * null equals null, so two summaries that lack the same optional fields still match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserBaseSummaryApiModel) return false

        if (id != other.id) return false
        if (displayId != other.displayId) return false
        if (displayHandle != other.displayHandle) return false
        if (displayName != other.displayName) return false
        if (displayPicture != other.displayPicture) return false
        if (fullName != other.fullName) return false
        if (email != other.email) return false
        if (thumbnail != other.thumbnail) return false
        if (state != other.state) return false
        if (revOrg != other.revOrg) return false
        if (type != other.type) return false
        if (idV1 != other.idV1) return false

        return true
    }

    /**
     * Covers the same twelve fields as equals, so equal summaries always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null optional field adds 0. For example, if displayId is null, result here is just 31
        // times the id hash, and each later step multiplies it by 31 again.
        result = 31 * result + (displayId?.hashCode() ?: 0)
        result = 31 * result + (displayHandle?.hashCode() ?: 0)
        result = 31 * result + displayName.hashCode()
        result = 31 * result + (displayPicture?.hashCode() ?: 0)
        result = 31 * result + (fullName?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (revOrg?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (idV1?.hashCode() ?: 0)
        return result
    }

    /**
     * Every field is printed, including email and fullName, and null values appear as the text
     * null.
     */
    override fun toString(): String {
        return "UserBaseSummaryApiModel(" +
                "id=$id, displayId=$displayId, displayHandle=$displayHandle, displayName=$displayName, " +
                "displayPicture=$displayPicture, fullName=$fullName, email=$email, thumbnail=$thumbnail, " +
                "state=$state, revOrg=$revOrg, type=$type, idV1=$idV1)"
    }

}
