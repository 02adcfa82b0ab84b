/*
 * Declares an empty final class with no fields or methods.
 */
package com.prirovia.android.appNativeMeta;

public final class AppNativeMeta {
}
