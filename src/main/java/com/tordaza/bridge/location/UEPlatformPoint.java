/*
 * Immutable float point whose two fields Gson maps to the JSON keys x and y. @Expose includes them
 * when Gson is set to serialize only exposed fields.
 */
package com.tordaza.bridge.location;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UEPlatformPoint {

  @Expose
  @SerializedName("x")
  public final float mValueX;

  @Expose
  @SerializedName("y")
  public final float mValueY;

  public UEPlatformPoint(float valueX, float valueY) {
    mValueX = valueX;
    mValueY = valueY;
  }

  @NonNull
  @Override
  public String toString() {
    return "MisaRixPoint{" +
        "mValueX=" + mValueX +
        ", mValueY=" + mValueY +
        '}';
  }
}
