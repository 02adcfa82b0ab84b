/*
 * Handles a customer initiation response through the owning fragment. A failure publishes
 * PCI_FETCH_FAILED and tracks "FAILED". A success stores a new Ed25519 key pair and the guest
 * session token on the owner, tracks "SUCCESS", then publishes the key and token, Base64-encoded,
 * as JSON.
 */
package one.upswing.sdk

import java.security.SecureRandom

import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters

internal class CustomerInitiationHandler(
  private val owner: HostFragment
) : (CustomerInitiationResponse) -> Unit {
  override fun invoke(customerInitiationResult: CustomerInitiationResponse) {
    // A response of neither subtype matches no branch, so nothing is published or tracked.
    if (customerInitiationResult is FailureCustomerInitiationResponse) {
      owner.publishEventHandler.publish(EventType.PCI_FETCH_FAILED, "{}")
      owner.webContextService.networkService.trackInitiation("", "", "FAILED", "AFTER")
    } else if (customerInitiationResult is SuccessCustomerInitiationResponse) {
      owner.publishEventHandler.onInitiationSuccess()
      // Fresh key parameters for this session; the public part is published below
      val keyParams = Ed25519PrivateKeyParameters(SecureRandom())
      owner.keyParams = keyParams
      owner.publicKeyParams = keyParams.generatePublicKey()
      // The token is stored on the owner before encoding, because the Base64 value below is read
      // back from owner.guestSessionToken.
      owner.guestSessionToken =
        customerInitiationResult.guestSessionToken
      val sessionTokenEncoded =
        AppUtils.encodeBase64(owner.guestSessionToken.toByteArray())
      val publicKeyEncoded =
        AppUtils.encodeBase64(owner.publicKeyParams?.encoded!!)

      owner.webContextService.networkService.trackInitiation(
        customerInitiationResult.internalCustomerId,
        customerInitiationResult.guestSessionToken,
        "SUCCESS",
        "AFTER"
      )
      val publicKeyCreatedValue = """{
               "publicKeyEncoded": "$publicKeyEncoded",
               "guestSessionTokenEncoded": "$sessionTokenEncoded",
               "guestSessionToken": "${customerInitiationResult.guestSessionToken}",
               "internalCustomerId": "${customerInitiationResult.internalCustomerId}"
            }"""
      // Published last, once the owner already holds the key pair and token that this payload
      // describes.
      owner.publishEventHandler.publish(EventType.PUBLIC_KEY_CREATED, publicKeyCreatedValue)
    }
  }
}
