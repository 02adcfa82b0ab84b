package com.tordaza.networkmodels.eventcaptured;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecordedSessionCreator implements Parcelable.Creator<RecordedSession> {
    @Override
    public RecordedSession createFromParcel(Parcel in) {
        return new RecordedSession(in);
    }

    @Override
    public RecordedSession[] newArray(int size) {
        return new RecordedSession[size];
    }
}
