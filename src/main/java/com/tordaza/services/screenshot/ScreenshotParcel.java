/*
 * Carries a screenshot bitmap with an index and a flag across a Parcel, writing and reading the
 * three fields in the same order.
 */
package com.tordaza.services.screenshot;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public final class ScreenshotParcel implements Parcelable {

    public final boolean flagged;
    public final int index;
    public final Bitmap bitmap;

    public ScreenshotParcel(int index, boolean flagged, Bitmap bitmap) {
        this.index = index;
        this.flagged = flagged;
        this.bitmap = bitmap;
    }

    public ScreenshotParcel(Parcel in) {
        // Java evaluates arguments left to right, so the reads follow the write order: index, then
        // flag as an int, then bitmap.
        this(in.readInt(),
                in.readInt() != 0,
                in.readParcelable(
                        Bitmap.class.getClassLoader()));
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        // The flag is stored as 1 or 0, and any nonzero value reads back as true.
        dest.writeInt(flagged ? 1 : 0);
        dest.writeParcelable(bitmap, flags);
    }

    public static final Creator<ScreenshotParcel> CREATOR = new ScreenshotParcelCreator();
}
