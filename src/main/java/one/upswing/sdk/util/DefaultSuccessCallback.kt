/*
 * Empty success handler used until a caller supplies one, and it does nothing.
 */
package one.upswing.sdk.util

internal object DefaultSuccessCallback: () -> Unit {
    override fun invoke() {}
}
