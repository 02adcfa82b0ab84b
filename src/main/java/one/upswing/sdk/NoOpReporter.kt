package one.upswing.sdk

/**
 * Every report is discarded, and flush returns at once.
 */
class NoOpReporter : ErrorReporter {
  override fun logException(throwable: Throwable) {
    throwable.message
    // No action needed as this is a no-op reporter
  }

  override fun logMessage(message: String) {
    // No action needed as this is a no-op reporter
  }

  override fun reportRootedDevice() {
    // No action needed as this is a no-op reporter
  }
  override fun flush() {
    // No action needed as this is a no-op reporter
  }
}
