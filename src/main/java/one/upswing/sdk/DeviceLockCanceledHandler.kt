package one.upswing.sdk

class DeviceLockCanceledHandler(
  private val jsEntryPoint: JsEntryPoint
) : (String) -> Unit {
  override fun invoke(status: String) {
    with(jsEntryPoint) {
      eventLogger.getEventTracker()
        .log(
          EventType.USER_CANCELED_DEVICE_LOCK,
          eventLogger.gson.x(mapOf("status" to status))
        )
    }
  }
}
