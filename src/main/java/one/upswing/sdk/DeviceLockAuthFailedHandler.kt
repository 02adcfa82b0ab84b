package one.upswing.sdk

class DeviceLockAuthFailedHandler(
  private val jsEntryPoint: JsEntryPoint
) : (String) -> Unit {
  override fun invoke(status: String) {
    with(jsEntryPoint) {
      eventLogger.getEventTracker()
        .log(
          EventType.USER_DEVICE_LOCK_AUTH_FAILED,
          eventLogger.gson.x(mapOf("status" to status))
        )
    }
  }
}
