// Stand-in for React Native (react-android is not served as a JVM library): a JavaScript module that native code calls.
package com.facebook.react.bridge;

public interface JavaScriptModule {}
