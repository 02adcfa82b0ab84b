package one.upswing.sdk

/** The web page's request for a Yes Bank device token (JSEntryPoint.getYesBankDeviceToken). */
data class DeviceTokenRequest(
    val partnerReferenceNumber: String?,
    val accountNumber: String?,
    val simSlot: String?,
    val sdkRequestId: String,
    val partnerRequestId: String,
    val serviceCode: String,
    val optorCodeNeeded: Boolean = false,
) {
    /** The bank SDK's extras for this request (GetTokenActivity checks them). */
    fun toYesBankRequest() = YesBankRequestDataWrapper(
        key = partnerRequestId,
        encryptionKey = sdkRequestId,
        simSlot = simSlot,
        partnerReferenceNumber = partnerReferenceNumber ?: "",
        mobileNumber = accountNumber ?: "",
        serviceName = serviceCode,
        showLoader = true,
    )
}
