package com.tordaza.networkmodels.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tordaza.models.recording.enums.RecordMode;
import com.tordaza.models.recording.enums.VideoQuality;

public final class RecordingDetails implements Parcelable {
    public static final Creator<RecordingDetails> CREATOR = new Creator<RecordingDetails>() {
        @Override
        public RecordingDetails createFromParcel(Parcel in) {
            return new RecordingDetails(VideoQuality.valueOf(in.readString()), RecordMode.valueOf(in.readString()));
        }

        @Override
        public RecordingDetails[] newArray(int size) {
            return new RecordingDetails[size];
        }
    };

    @SerializedName("videoQuality")
    public final VideoQuality videoQuality;
    @SerializedName("recordMode")
    public final RecordMode recordMode;

    public RecordingDetails(VideoQuality videoQuality, RecordMode recordMode) {
        this.videoQuality = videoQuality;
        this.recordMode = recordMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoQuality.name());
        dest.writeString(recordMode.name());
    }
}
