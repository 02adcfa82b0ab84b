/*
 * Rebuilds TaskItem objects from a Parcel by delegating to TaskItem(Parcel), and allocates
 * TaskItem arrays of the requested size.
 */
package com.tordaza.networkmodels.tasklist;

import android.os.Parcel;
import android.os.Parcelable;

public final class TaskItemCreator implements Parcelable.Creator {
    @Override
    public final  Object createFromParcel(Parcel in) {
        return new TaskItem(in);
    }

    @Override
    public final  Object[] newArray(int size) {
        return new TaskItem[size];
    }
}
