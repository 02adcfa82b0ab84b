// Stand-in for React Native (react-android is not served as a JVM library): hears the results of activities that a module started.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;
import androidx.annotation.Nullable;

public interface ActivityEventListener {
  void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data);

  void onNewIntent(Intent intent);
}
