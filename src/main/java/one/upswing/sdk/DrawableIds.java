/*
 * Holds a fixed Android resource id for the fallback progress animation.
 */
package one.upswing.sdk;

public final class DrawableIds {
    public static int clockwithborders = 2131886099;
}
