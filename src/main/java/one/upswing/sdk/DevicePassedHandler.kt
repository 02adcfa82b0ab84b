/*
 * Publishes a passed device-lock check as USER_PASSED_DEVICE_LOCK with the fixed body
 * {"status":"success"}.
 */
package one.upswing.sdk

class DevicePassedHandler(
  private val jsEntryPoint: JSEntryPoint
) : () -> Unit {
  override fun invoke() {
    with(jsEntryPoint) {
      eventPublisher.publish(
          EventType.USER_PASSED_DEVICE_LOCK,
          eventPublisher.gson.toJson(mapOf("status" to "success"))
        )
    }
  }
}
