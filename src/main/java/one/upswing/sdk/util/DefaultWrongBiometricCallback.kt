/*
 * Empty wrong-biometric handler used until a caller supplies one, and it ignores the message.
 */
package one.upswing.sdk.util

internal object DefaultWrongBiometricCallback: (String) -> Unit {
    override fun invoke(p1: String) {}
}
