/*
 * Exits by calling releaseViews on the given host fragment.
 */
package one.upswing.sdk

class SdkExitAction(private val fragment: HostFragment) {
    fun run() {
        with(fragment) {
            releaseViews()
        }
    }
}
