/*
 * Forwards BiometricPrompt outcomes to the callbacks stored on a BiometricAuthUtil, replacing the
 * framework's messages with fixed strings.
 */
package one.upswing.sdk.util

import androidx.biometric.BiometricPrompt

internal class BiometricPromptCallback(private val authUtil: BiometricAuthUtil) :
    BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        // Every error code, including cancel and lockout, maps to the same message, and errString
        // is dropped.
        authUtil.onError("User Cancelled Biometric")
    }

    /**
     * Fires for a rejected biometric while the prompt stays open, so it can run several times
     * before success or error.
     */
    override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()
        authUtil.onWrongBiometric("User entered wrong biometric")
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)

        authUtil.onSuccess()
    }
}
