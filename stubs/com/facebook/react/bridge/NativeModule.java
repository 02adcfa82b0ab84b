// Stand-in for React Native (react-android is not served as a JVM library): a module that JavaScript reaches by its name.
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();
}
