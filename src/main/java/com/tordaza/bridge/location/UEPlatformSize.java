/*
 * Immutable float width and height, stored without checks and mapped by Gson to the keys width and
 * height. UEPlatformMask adds them to an origin to get the right and bottom edges.
 */
package com.tordaza.bridge.location;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UEPlatformSize {

  @Expose
  @SerializedName("width")
  public final float mWidth;

  @Expose
  @SerializedName("height")
  public final float mHeight;

  public UEPlatformSize(float width, float height) {
    mWidth = width;
    mHeight = height;
  }

  @NonNull
  @Override
  public String toString() {
    return "MisaRixSize{" +
        "mWidth=" + mWidth +
        ", mHeight=" + mHeight +
        '}';
  }
}
