package com.tordaza.networkmodels.eventcaptured;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

// The support user that MisaRix reports for this session.
public final class ReviewUserData implements Parcelable {
    public static final Creator<ReviewUserData> CREATOR = new Creator<ReviewUserData>() {
        @Override
        public ReviewUserData createFromParcel(Parcel in) {
            return new ReviewUserData(in.readString(), in.readString(), in.readByte() == 1);
        }

        @Override
        public ReviewUserData[] newArray(int size) {
            return new ReviewUserData[size];
        }
    };

    @SerializedName("revOrgId")
    public final String revOrgId;
    @SerializedName("revUserId")
    public final String revUserId;
    @SerializedName("isUnverified")
    public final boolean unverified;

    public ReviewUserData(String revOrgId, String revUserId, boolean unverified) {
        this.revOrgId = revOrgId;
        this.revUserId = revUserId;
        this.unverified = unverified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(revOrgId);
        dest.writeString(revUserId);
        dest.writeByte((byte) (unverified ? 1 : 0));
    }
}
