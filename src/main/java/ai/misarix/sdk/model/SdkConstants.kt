package ai.misarix.sdk.model

/** Who the SDK is working for. */
sealed interface SdkConstants {
    object NoUser : SdkConstants

    data class UnverifiedUser(val userId: String) : SdkConstants

    data class IdentifiedUser(val details: IdentityDto) : SdkConstants

    data class VerifiedUser(val verifiedUserToken: String) : SdkConstants
}

fun SdkConstants.format(): String = javaClass.simpleName
