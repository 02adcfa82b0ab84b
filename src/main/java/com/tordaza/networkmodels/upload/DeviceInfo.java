package com.tordaza.networkmodels.upload;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import com.google.gson.annotations.SerializedName;
import com.tordaza.utilities.ConsentStorage;

// The device, system and app that a session was recorded on.
public final class DeviceInfo implements Parcelable {
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            DeviceInfo info = new DeviceInfo();
            info.deviceId = in.readString();
            info.manufacturer = in.readString();
            info.model = in.readString();
            info.osVersion = in.readString();
            info.appVersion = in.readString();
            info.screenWidth = in.readInt();
            info.screenHeight = in.readInt();
            return info;
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    @SerializedName("deviceId")
    public String deviceId;
    @SerializedName("manufacturer")
    public String manufacturer;
    @SerializedName("model")
    public String model;
    @SerializedName("osVersion")
    public String osVersion;
    @SerializedName("appVersion")
    public String appVersion;
    @SerializedName("screenWidth")
    public int screenWidth;
    @SerializedName("screenHeight")
    public int screenHeight;

    public DeviceInfo collect(Context context) {
        deviceId = ConsentStorage.getDeviceId(context);
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(manufacturer);
        dest.writeString(model);
        dest.writeString(osVersion);
        dest.writeString(appVersion);
        dest.writeInt(screenWidth);
        dest.writeInt(screenHeight);
    }
}
