package one.upswing.sdk

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import one.upswing.sdk.util.CustomerHandler

/**
 * The device's part before the app starts: each test is a new app process, so the SDKs' per-process
 * state (their single instances and caches) starts empty, as Android gives it to a new process.
 */
class NewProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val instance = SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }
        listOf(SecurePreferenceStore.factory, CrashMonitor.factory, WebContextService).forEach { instance.set(it, null) }
        JSEntryPoint.cache.clear()
        SdkSingleton.externalUrls.clear()
        InitiateCustomerRegistry.callback = null
        CustomerHandler.pciListener = null
        DeviceUtils.smsPermissionGranted = false
        ProgressDialogManager.instance = null
    }
}
