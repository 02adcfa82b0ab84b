package com.tordaza.networkmodels.eventcaptured;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

// How the app was launched ("Cold" or "Hot") and how long it took to show its first screen, in milliseconds.
public final class AppLaunchTime implements Parcelable {
    public static final Creator<AppLaunchTime> CREATOR = new Creator<AppLaunchTime>() {
        @Override
        public AppLaunchTime createFromParcel(Parcel in) {
            return new AppLaunchTime(in.readString(), in.readLong());
        }

        @Override
        public AppLaunchTime[] newArray(int size) {
            return new AppLaunchTime[size];
        }
    };

    @SerializedName("type")
    private final String launchType;
    @SerializedName("duration")
    private final long duration;

    public AppLaunchTime(String launchType, long duration) {
        this.launchType = launchType;
        this.duration = duration;
    }

    public String getLaunchType() {
        return launchType;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(launchType);
        dest.writeLong(duration);
    }
}
