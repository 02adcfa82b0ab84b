/*
 * Payload of a RESULT_OK reply; registrationReferenceNumber is null when the reply omits it.
 */
package one.upswing.sdk

data class YesBankSendOutwardSMSResponse(
    val result: String,
    val statusCode: String,
    val registrationReferenceNumber: String? = null,
)
