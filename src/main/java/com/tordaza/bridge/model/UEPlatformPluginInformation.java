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

    public UEPlatformPluginInformation(String str, String str2) {
        this(str, str2, "7.3.4");
    }

    public UEPlatformPluginInformation(String str, String str2, String str3) {
        this.mPluginTechnology = str;
        this.mPluginVersion = str2;
        this.mCoreVersion = str3;
    }
}
