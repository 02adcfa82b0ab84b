// Stand-in for React Native (react-android is not served as a JVM library): the new-architecture host, not used while isNewArchEnabled is false.
package com.facebook.react;

public interface ReactHost {}
