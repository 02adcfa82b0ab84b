// Stand-in for React Native (react-android is not served as a JVM library): the application that hosts React Native.
package com.facebook.react

interface ReactApplication {
  val reactNativeHost: ReactNativeHost

  val reactHost: ReactHost?
    get() = null
}
