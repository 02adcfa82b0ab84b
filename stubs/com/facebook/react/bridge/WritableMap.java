// Stand-in for React Native (react-android is not served as a JVM library): a map handed to JavaScript.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;

public interface WritableMap {
  void putBoolean(String key, boolean value);

  void putString(String key, @Nullable String value);
}
