// Stand-in for React Native (react-android is not served as a JVM library): React Native's native libraries are not loaded on the JVM, so each
// library keeps its own name.
package com.facebook.react.soloader

import com.facebook.soloader.ExternalSoMapping

object OpenSourceMergedSoMapping : ExternalSoMapping {
  override fun mapLibName(input: String): String = input

  override fun invokeJniOnload(libraryName: String) {}
}
