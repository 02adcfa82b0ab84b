package ai.misarix.sdk.model

/**
 * Data class representing the traits of the organization entity.
 *
 * @property displayName The display name of the organization.
 * @property domain The domain of the organization.
 * @property description The organization's description.
 * @property phoneNumbers The phone numbers of the organization.
 * @property tier The tier of the organization.
 * @property customFields A map containing the custom properties of the organization.
 */
data class OrganizationInfo(
    val displayName: String? = null,
    val domain: String? = null,
    val description: String? = null,
    val phoneNumbers: List<String>? = null,
    val tier: String? = null,
    val customFields: Map<String, Any>? = null
)
