// Stand-in for react-native-bootsplash (served only on npm): it applies the boot theme; no splash view is drawn.
package com.zoontek.rnbootsplash;

import android.app.Activity;
import androidx.annotation.StyleRes;

public class RNBootSplash {
  public static void init(Activity activity, @StyleRes int themeResId) {
    activity.setTheme(themeResId);
  }
}
