// Stand-in for React Native (react-android is not served as a JVM library): the new-architecture host; one stands for the app.
package com.facebook.react.defaults

import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost

object DefaultReactHost {
  private var reactHost: ReactHost? = null

  @JvmStatic
  fun getDefaultReactHost(context: Context, reactNativeHost: ReactNativeHost): ReactHost =
      reactHost ?: object : ReactHost {}.also { reactHost = it }
}
