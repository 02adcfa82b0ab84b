package one.upswing.sdk

/** What the partner's backend answers when the SDK asks it to initiate the customer. */
sealed class CustomerInitiationResponse

class SuccessCustomerInitiationResponse(val internalCustomerId: String, val guestSessionToken: String) :
    CustomerInitiationResponse()

object FailureCustomerInitiationResponse : CustomerInitiationResponse()

/** The host app's side of customer initiation: it asks the partner's backend and answers through [onResult]. */
fun interface InitiateCustomerCallback {
    fun initiateCustomer(onResult: (CustomerInitiationResponse) -> Unit)
}

object InitiateCustomerRegistry {
    var callback: InitiateCustomerCallback? = null
}
