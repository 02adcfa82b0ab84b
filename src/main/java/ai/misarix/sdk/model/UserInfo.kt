/*
 * Optional user details, all defaulting to null; phone number entries may themselves be null,
 * unlike the account's.
 */
package ai.misarix.sdk.model

data class UserInfo(
    val displayName: String? = null,
    val email: String? = null,
    val fullName: String? = null,
    val description: String? = null,
    val phoneNumbers: List<String?>? = null,
    val customFields: Map<String, Any?>? = null
)
