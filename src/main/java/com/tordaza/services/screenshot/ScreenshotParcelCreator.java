/*
 * Parcelable factory that rebuilds a ScreenshotParcel from a Parcel and allocates empty arrays;
 * ScreenshotParcel.CREATOR refers to it.
 */
package com.tordaza.services.screenshot;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScreenshotParcelCreator implements Parcelable.Creator<ScreenshotParcel> {
    @Override
    public final ScreenshotParcel createFromParcel(Parcel in) {
        return new ScreenshotParcel(in);
    }

    @Override
    public final ScreenshotParcel[] newArray(int size) {
        return new ScreenshotParcel[size];
    }
}
