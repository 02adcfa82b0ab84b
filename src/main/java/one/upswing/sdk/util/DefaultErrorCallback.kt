/*
 * Empty error handler used until a caller supplies one, and it ignores the message.
 */
package one.upswing.sdk.util

internal object DefaultErrorCallback : (String) -> Unit {
    override fun invoke(p1: String) {}
}
