/*
 * Publishes a failed device-lock authentication as a USER_DEVICE_LOCK_AUTH_FAILED event whose JSON
 * body carries the given status.
 */
package one.upswing.sdk

class DeviceLockAuthFailedHandler(
  private val jsEntryPoint: JSEntryPoint
) : (String) -> Unit {
  override fun invoke(status: String) {
    with(jsEntryPoint) {
      eventPublisher.publish(
          EventType.USER_DEVICE_LOCK_AUTH_FAILED,
          eventPublisher.gson.toJson(mapOf("status" to status))
        )
    }
  }
}
