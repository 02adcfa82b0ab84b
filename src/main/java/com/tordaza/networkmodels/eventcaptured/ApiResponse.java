package com.tordaza.networkmodels.eventcaptured;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

// A timer (response time) of a session: its name and its duration in milliseconds.
public final class ApiResponse implements Parcelable {
    public static final Creator<ApiResponse> CREATOR = new Creator<ApiResponse>() {
        @Override
        public ApiResponse createFromParcel(Parcel in) {
            return new ApiResponse(in.readString(), in.readInt(), in.readHashMap(String.class.getClassLoader()));
        }

        @Override
        public ApiResponse[] newArray(int size) {
            return new ApiResponse[size];
        }
    };

    @SerializedName("id")
    private final String id;
    @SerializedName("time")
    private final int time;
    @SerializedName("props")
    private final HashMap<String, String> properties;

    public ApiResponse(String id, int time, HashMap<String, String> properties) {
        this.id = id;
        this.time = time;
        this.properties = properties;
    }

    public String getId() {
        return id;
    }

    public int getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(time);
        dest.writeMap(properties);
    }
}
