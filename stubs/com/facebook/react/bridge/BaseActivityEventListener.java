// Stand-in for React Native (react-android is not served as a JVM library): an ActivityEventListener that ignores every event.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;
import androidx.annotation.Nullable;

public class BaseActivityEventListener implements ActivityEventListener {
  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {}

  @Override
  public void onNewIntent(Intent intent) {}
}
