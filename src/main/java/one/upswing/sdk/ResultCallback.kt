package one.upswing.sdk

/**
 * Implement this interface to receive a result
 */
internal fun interface ResultCallback {

  /**
   * Called when the result is received
   * @param result the result value
   */
  fun onResult(result: String)
}
