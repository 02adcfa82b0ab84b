/*
 * Publishes a cancelled device-lock prompt as a USER_CANCELED_DEVICE_LOCK event whose JSON body
 * carries the given status.
 */
package one.upswing.sdk

class DeviceLockCanceledHandler(
  private val jsEntryPoint: JSEntryPoint
) : (String) -> Unit {
  override fun invoke(status: String) {
    with(jsEntryPoint) {
      eventPublisher.publish(
          EventType.USER_CANCELED_DEVICE_LOCK,
          eventPublisher.gson.toJson(mapOf("status" to status))
        )
    }
  }
}
