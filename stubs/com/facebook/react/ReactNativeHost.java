// Stand-in for React Native (react-android is not served as a JVM library): holds the app's ReactInstanceManager, made from its packages.
package com.facebook.react;

import android.app.Application;
import androidx.annotation.Nullable;
import java.util.List;

public abstract class ReactNativeHost {
  private final Application mApplication;
  private @Nullable ReactInstanceManager mReactInstanceManager;

  protected ReactNativeHost(Application application) {
    mApplication = application;
  }

  public synchronized ReactInstanceManager getReactInstanceManager() {
    if (mReactInstanceManager == null) {
      mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages());
    }
    return mReactInstanceManager;
  }

  protected String getJSMainModuleName() {
    return "index.android";
  }

  public abstract boolean getUseDeveloperSupport();

  protected abstract List<ReactPackage> getPackages();
}
