package one.upswing.sdk

/**
 * Represents the result of an initiation
 */
sealed class InitiationResult {
  /**
   * Indicates that no result is available
   */
  object Empty : InitiationResult()

  /**
   * Indicates that the initiation failed
   */
  data class Failure(
    val error: String
  ) : InitiationResult()
}
