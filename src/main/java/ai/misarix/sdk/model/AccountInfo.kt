/*
 * Optional account details; every field defaults to null, so callers can pass only known values by
 * name.
 */
package ai.misarix.sdk.model

data class AccountInfo(
    val displayName: String? = null,
    val domains: List<String>? = null,
    val description: String? = null,
    val phoneNumbers: List<String>? = null,
    val websites: List<String>? = null,
    val tier: String? = null,
    val customFields: Map<String, Any?>? = null
)
