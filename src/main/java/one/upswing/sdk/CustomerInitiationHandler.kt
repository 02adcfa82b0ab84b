package one.upswing.sdk

import java.security.SecureRandom

import org.bouncycastle.crypto.params.b

internal class CustomerInitiationHandler(
  private val owner: HostFragment
) : kotlin.jvm.functions.Function1<CustomerInitiationResponse, kotlin.Unit> {
  override fun invoke(customerInitiationResult: CustomerInitiationResponse) {
    if (customerInitiationResult is FailureCustomerInitiationResponse) {
      owner.publishEventHandler.eventPublisher().publish(EventType.PCI_FETCH_FAILED, "{}")
      owner.upswingEventTrackerProvider.eventTracker().trackInitiation("", "", "FAILED", "AFTER")
    } else if (customerInitiationResult is SuccessCustomerInitiationResponse) {
      owner.publishEventHandler.onInitiationSuccess()
      // Fresh key parameters for this session; the public part is published below
      val keyParams = b(SecureRandom())
      owner.keyParams = keyParams
      owner.publicKeyParams = keyParams.a()
      owner.guestSessionToken =
        customerInitiationResult.guestSessionToken
      val sessionTokenEncoded =
        AppUtils.encodeBase64(owner.guestSessionToken.toByteArray())
      val dataRequest =
        AppUtils.encodeBase64((owner.publicKeyParams?.b()!!))

      owner.upswingEventTrackerProvider.eventTracker().trackInitiation(
        customerInitiationResult.internalCustomerId,
        customerInitiationResult.guestSessionToken,
        "SUCCESS",
        "AFTER"
      )
      val publicKeyCreatedValue = """{
               "publicKeyEncoded": "$dataRequest",
               "guestSessionTokenEncoded": "$sessionTokenEncoded",
               "guestSessionToken": "${customerInitiationResult.guestSessionToken}",
               "internalCustomerId": "${customerInitiationResult.internalCustomerId}"
            }"""
      owner.publishEventHandler.eventPublisher().publish(EventType.PUBLIC_KEY_CREATED, publicKeyCreatedValue)
    }
  }
}
