/*
 * Holds a plugin's technology name, plugin version and core version as public final strings that a
 * constructor sets once.
 */
package com.tordaza.bridge.model;

public class UEPlatformPluginInformation {
    public final String mPluginTechnology;
    public final String mPluginVersion;
    public final String mCoreVersion;

    public String getCoreVersion() {
        return mCoreVersion;
    }

    public String getPluginTechnology() {
        return mPluginTechnology;
    }

    public String getPluginVersion() {
        return mPluginVersion;
    }

    /**
     * Delegates to the three-argument constructor and fills the core version with the fixed string
     * shown.
     */
    public UEPlatformPluginInformation(String pluginTechnology, String pluginVersion) {
        this(pluginTechnology, pluginVersion, "7.3.4");
    }

    public UEPlatformPluginInformation(String pluginTechnology, String pluginVersion, String coreVersion) {
        this.mPluginTechnology = pluginTechnology;
        this.mPluginVersion = pluginVersion;
        this.mCoreVersion = coreVersion;
    }
}
