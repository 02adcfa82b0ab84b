// Stand-in for React Native (react-android is not served as a JVM library): a WritableMap and ReadableMap that is a plain JVM map.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;
import java.util.HashMap;

public class JavaOnlyMap extends HashMap<String, Object> implements WritableMap, ReadableMap {
  @Override
  public void putBoolean(String key, boolean value) {
    put(key, value);
  }

  @Override
  public void putString(String key, @Nullable String value) {
    put(key, value);
  }

  @Override
  public HashMap<String, Object> toHashMap() {
    return new HashMap<>(this);
  }
}
