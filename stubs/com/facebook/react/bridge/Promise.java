// Stand-in for React Native (react-android is not served as a JVM library): the JavaScript promise that a module method settles.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;

public interface Promise {
  void resolve(@Nullable Object value);

  void reject(Throwable throwable);

  void reject(String code, @Nullable String message);
}
