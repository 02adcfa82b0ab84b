/*
 * Pairs an identifier with a rectangle given as origin and size, and turns it into Android edge
 * coordinates by adding the size to the origin. The float and point-and-size constructors both
 * lead to the rect constructor.
 */
package com.tordaza.bridge.location;

import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

public class UEPlatformMask {
  public final String mIdentifier;
  public final UEPlatformRect mRect;

  public UEPlatformMask(String identifier, float x, float y, float width, float height) {
    this(identifier, new UEPlatformPoint(x, y), new UEPlatformSize(width, height));
  }

  public UEPlatformMask(String identifier, UEPlatformPoint point, UEPlatformSize size) {
    this(identifier, new UEPlatformRect(point, size));
  }

  public UEPlatformMask(String identifier, UEPlatformRect rect) {
    this.mIdentifier = identifier;
    this.mRect = rect;
  }

  public String getIdentifier() {
    return mIdentifier;
  }

  /**
   * Each edge is cast after the sum, dropping the fraction toward zero: an x of 10.7 with a width
   * of 5.6 gives left 10 and right 16, from 16.3.
   */
  public Rect toRect() {
    return new Rect(
        (int) mRect.mOrigin.mValueX,
        (int) mRect.mOrigin.mValueY,
        (int) (mRect.mOrigin.mValueX + mRect.mSize.mWidth),
        (int) (mRect.mOrigin.mValueY + mRect.mSize.mHeight)
    );
  }

  /**
   * Keeps the fractions, so the same x 10.7 and width 5.6 give left 10.7 and right 16.3.
   */
  public RectF toRectF() {
    return new RectF(
        mRect.mOrigin.mValueX,
        mRect.mOrigin.mValueY,
        mRect.mOrigin.mValueX + mRect.mSize.mWidth,
        mRect.mOrigin.mValueY + mRect.mSize.mHeight
    );
  }

  @NonNull
  @Override
  public String toString() {
    return "MisaRixMaskLocation{" + "mIdentifier='" + mIdentifier + ", mRect=" + mRect.toString() + '}';
  }
}
