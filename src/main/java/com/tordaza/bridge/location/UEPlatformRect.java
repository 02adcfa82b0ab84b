/*
 * Immutable rectangle made of an origin point and a size, which Gson maps under the keys origin
 * and size. The float constructor builds both parts, and toString nests their own strings.
 */
package com.tordaza.bridge.location;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UEPlatformRect {

  @Expose
  @SerializedName("origin")
  public final UEPlatformPoint mOrigin;

  @Expose
  @SerializedName("size")
  public final UEPlatformSize mSize;

  public UEPlatformRect(float originX, float originY, float width, float height) {
    this(new UEPlatformPoint(originX, originY), new UEPlatformSize(width, height));
  }

  /**
   * Parts are stored as given; a null origin or size makes toString and UEPlatformMask's
   * conversions throw.
   */
  public UEPlatformRect(UEPlatformPoint origin, UEPlatformSize size) {
    mOrigin = origin;
    mSize = size;
  }

  @NonNull
  @Override
  public String toString() {
    return "MisaRixRect{" +
        "mOrigin=" + mOrigin.toString() +
        ", " +
        "mSize=" + mSize.toString() +
        '}';
  }
}
