/*
 * Holds one process-wide, mutable, untyped list of external URLs shared by all callers.
 */
package one.upswing.sdk

object SdkSingleton {
    var externalUrls: ArrayList<Any> = ArrayList()
}
