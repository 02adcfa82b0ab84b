package com.prirovia.android

import device.AndroidKeyStoreProvider
import java.security.Security
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/** The device's part before the app starts: a new, empty Android key store (stubs/device), which Robolectric lacks. */
class DeviceKeyStore : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        Security.removeProvider(AndroidKeyStoreProvider.NAME)
        Security.addProvider(AndroidKeyStoreProvider())
    }
}
