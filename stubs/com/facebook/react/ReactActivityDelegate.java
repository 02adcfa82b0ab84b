// Stand-in for React Native (react-android is not served as a JVM library): joins a ReactActivity to the app's ReactInstanceManager.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;

public class ReactActivityDelegate {
  private final Activity mActivity;
  private final @Nullable String mMainComponentName;

  public ReactActivityDelegate(Activity activity, @Nullable String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  public ReactInstanceManager getReactInstanceManager() {
    return ((ReactApplication) mActivity.getApplication()).getReactNativeHost().getReactInstanceManager();
  }

  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // The root view of the component mMainComponentName: no JavaScript runs here, so it stays empty.
    getReactInstanceManager().createReactContextInBackground();
    mActivity.setContentView(new FrameLayout(mActivity));
  }

  protected void onResume() {
    getReactInstanceManager().onHostResume(mActivity);
  }

  protected void onDestroy() {
    getReactInstanceManager().onHostDestroy(mActivity);
  }

  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    getReactInstanceManager().onActivityResult(mActivity, requestCode, resultCode, data);
  }
}
