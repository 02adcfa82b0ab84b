package one.upswing.sdk

class DeviceLockCanceledHandler(
  private val jsEntryPoint: JSEntryPoint
) : (String) -> Unit {
  override fun invoke(status: String) {
    with(jsEntryPoint) {
      eventLogger.publish(
          EventType.USER_CANCELED_DEVICE_LOCK,
          eventLogger.gson.toJson(mapOf("status" to status))
        )
    }
  }
}
