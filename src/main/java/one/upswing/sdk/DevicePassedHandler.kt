package one.upswing.sdk

class DevicePassedHandler(
  private val jsEntryPoint: JsEntryPoint
) : () -> Unit {
  override fun invoke() {
    with(jsEntryPoint) {
      eventLogger.getEventTracker()
        .log(
          EventType.USER_PASSED_DEVICE_LOCK,
          eventLogger.gson.x(mapOf("status" to "success"))
        )
    }
  }
}
