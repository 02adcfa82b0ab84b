/*
 * Used when biometrics are disabled: authenticate calls onSuccess straight away without using the
 * other callbacks, while availability is reported as false.
 */
package one.upswing.sdk.util

internal class NoOpsBiometricAuthUtil : AbsBiometricAuthUtil() {
    override fun authenticate(
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
        onWrongBiometric: (String) -> Unit
    ) = onSuccess()

    override fun isAuthenticationAvailable(): Boolean = false
}
