package one.upswing.sdk

class DevicePassedHandler(
  private val jsEntryPoint: JSEntryPoint
) : () -> Unit {
  override fun invoke() {
    with(jsEntryPoint) {
      eventLogger.publish(
          EventType.USER_PASSED_DEVICE_LOCK,
          eventLogger.gson.toJson(mapOf("status" to "success"))
        )
    }
  }
}
