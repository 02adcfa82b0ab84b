package one.upswing.sdk

/**
 * Parsed details of a UPI transaction response.
 * All fields are nullable to allow partial or missing information.
 */
data class UpiTransactionDetailsResult(
    val transactionId: String?,
    val responseCode: String?,
    val approvalRefNo: String?,
    val transactionRefId: String?,
)
