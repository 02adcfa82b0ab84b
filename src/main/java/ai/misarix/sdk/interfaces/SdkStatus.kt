package ai.misarix.sdk.interfaces

/**
 * Reordering entries changes their ordinal values and compareTo results.
 */
enum class SdkStatus {
    // SDK is not initialized
    UNINITIALIZED,

    // SDK is initialized
    INITIALIZED,

    // SDK is configured
    CONFIGURED,

    // SDK is in an error state
    ERROR
}
