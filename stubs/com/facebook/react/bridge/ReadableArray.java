// Stand-in for React Native (react-android is not served as a JVM library): an array that JavaScript hands to a module.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
  ArrayList<Object> toArrayList();
}
