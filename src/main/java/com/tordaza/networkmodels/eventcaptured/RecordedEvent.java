package com.tordaza.networkmodels.eventcaptured;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tordaza.models.recording.enums.EventOrigin;
import com.tordaza.models.recording.enums.EventType;

import java.util.HashMap;

// One event of a session (gesture, screen, custom event), kept in the EVENT table.
public final class RecordedEvent implements Parcelable {
    public static final Creator<RecordedEvent> CREATOR = new Creator<RecordedEvent>() {
        @Override
        public RecordedEvent createFromParcel(Parcel in) {
            RecordedEvent event = new RecordedEvent(EventType.valueOf(in.readString()), EventOrigin.valueOf(in.readString()), in.readString(), in.readString());
            event.timestamp = in.readLong();
            event.eventName = in.readString();
            event.fallbackTarget = in.readString();
            event.x = in.readFloat();
            event.y = in.readFloat();
            event.eventData = in.readHashMap(String.class.getClassLoader());
            return event;
        }

        @Override
        public RecordedEvent[] newArray(int size) {
            return new RecordedEvent[size];
        }
    };

    @SerializedName("type")
    public EventType type;
    @SerializedName("origin")
    public EventOrigin origin;
    @SerializedName("ts")
    public long timestamp;
    @SerializedName("name")
    public String eventName;
    @SerializedName("target")
    public String target;
    @SerializedName("fallbackTarget")
    public String fallbackTarget;
    @SerializedName("screen")
    public String screenName;
    @SerializedName("x")
    public float x;
    @SerializedName("y")
    public float y;
    @SerializedName("data")
    public HashMap<String, Object> eventData;

    public RecordedEvent(EventType type, EventOrigin origin, String target, String screenName) {
        this.type = type;
        this.origin = origin;
        this.target = target;
        this.screenName = screenName;
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
        dest.writeString(origin.name());
        dest.writeString(target);
        dest.writeString(screenName);
        dest.writeLong(timestamp);
        dest.writeString(eventName);
        dest.writeString(fallbackTarget);
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeMap(eventData);
    }
}
