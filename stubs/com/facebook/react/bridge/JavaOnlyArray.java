// Stand-in for React Native (react-android is not served as a JVM library): a ReadableArray that is a plain JVM list.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class JavaOnlyArray extends ArrayList<Object> implements ReadableArray {
  @Override
  public ArrayList<Object> toArrayList() {
    return new ArrayList<>(this);
  }
}
