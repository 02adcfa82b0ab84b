// Stand-in for React Native (react-android is not served as a JVM library): an object that JavaScript hands to a module.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
  HashMap<String, Object> toHashMap();
}
