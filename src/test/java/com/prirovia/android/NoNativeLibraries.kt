package com.prirovia.android

import com.facebook.soloader.SoLoader
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The device's part before the app starts: Android gives an installed app a folder of native
 * libraries, Robolectric does not, and React Native's native libraries cannot load on the JVM.
 */
class NoNativeLibraries : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() = SoLoader.setInTestMode()
}
