// Stand-in for clevertap-react-native's CleverTapModule (served only on npm): it keeps the deep link that opened the app for JavaScript.
package com.clevertap.react;

import android.net.Uri;
import androidx.annotation.Nullable;

public class CleverTapModule {
  private static @Nullable Uri mlaunchURI;

  public static void setInitialUri(@Nullable Uri uri) {
    mlaunchURI = uri;
  }

  public static @Nullable Uri getInitialUri() {
    return mlaunchURI;
  }
}
