package one.upswing.sdk

/** What a bank SDK activity answered: its data, or its error. */
sealed class YesBankResult<out T> {
    data class Success<out T>(val data: T) : YesBankResult<T>()

    data class Failure(val error: YesBankError) : YesBankResult<Nothing>()
}

data class YesBankError(val error: String, val statusCode: String)

/** GetTokenActivity's answer: the device token and the bank's reference of the binding. */
data class YesBankDeviceToken(
    val statusCode: String,
    val deviceToken: String?,
    val yppReferenceNumber: String?,
    val msg: String,
)
