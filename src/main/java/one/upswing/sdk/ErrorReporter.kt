package one.upswing.sdk

/** Where the SDK reports its errors and logs: crash monitoring, or nowhere when the partner turns it off. */
interface ErrorReporter {
    fun logException(throwable: Throwable)

    fun logMessage(message: String)

    fun reportRootedDevice()

    fun flush()
}

fun getUpswingSdkVersion(): String = "1.0.14"
