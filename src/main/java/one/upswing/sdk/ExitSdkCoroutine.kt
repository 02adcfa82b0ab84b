package one.upswing.sdk

class ExitSdkCoroutine(private val fragment: HostFragment) {
    fun run() {
        with(fragment) {
            releaseViews()
        }
    }
}
