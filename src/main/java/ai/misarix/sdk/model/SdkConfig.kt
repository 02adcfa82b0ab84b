package ai.misarix.sdk.model

/** The app's configuration of the SDK: its app id, the current user and the token the SDK's calls carry. */
class SdkConfig(val appId: String, userMode: SdkConstants, sessionToken: String?) {
    var userContext: SdkConstants = userMode
    var accessToken: String? = sessionToken

    fun getSupportId(): String = appId

    fun getSessionToken(): String? = accessToken
}
