/*
 * Models one task that Gson can parse from JSON and Android can pass between components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the same six fields in the same
 * order, and CREATOR lets the platform rebuild instances.
 */
package com.tordaza.networkmodels.tasklist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class TaskItem implements Parcelable {
    public static final Parcelable.Creator<TaskItem> CREATOR = new TaskItemCreator();
    public String description;
    /**
     * id starts at -1 for a default-constructed item.
     */
    public long id = -1;
    public String name;
    public String title;
    public String type;
    @SerializedName("createdAt")
    @Expose
    private long createdAt;


    public TaskItem() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        // Returns null when title was never set.
        return this.title;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // TaskItem(Parcel) must read in exactly this order; swapping two writeString calls would
        // silently swap those fields on the receiving side.
        out.writeLong(this.id);
        out.writeString(this.name);
        out.writeString(this.description);
        out.writeString(this.title);
        out.writeString(this.type);
        out.writeLong(this.createdAt);
    }

    public TaskItem(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.createdAt = in.readLong();
    }
}
