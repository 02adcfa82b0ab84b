// Stand-in for React Native (react-android is not served as a JVM library): the new architecture stays off.
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
  val fabricEnabled: Boolean = false
}
