/*
 * Request fields passed as extras to SendOutwardSMSActivity; serviceName and showLoader stay
 * mutable after construction.
 */
package one.upswing.sdk

data class YesBankRequestDataWrapper(
    val key: String?,
    val encryptionKey: String?,
    val simSlot: String?,
    val partnerReferenceNumber: String,
    val mobileNumber: String,
    var serviceName: String,
    var showLoader: Boolean,
    val registrationReferenceNumber: String? = null,
)
