// Stand-in for React Native (react-android is not served as a JVM library): makes the values handed to JavaScript.
package com.facebook.react.bridge;

public class Arguments {
  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }
}
