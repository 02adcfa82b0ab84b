// Stand-in for React Native (react-android is not served as a JVM library): ReactShadowNode under the shrunk name (v0) that two of the app's packages use.
package com.facebook.react.uimanager;

public interface v0<T extends ReactShadowNode> extends ReactShadowNode<T> {}
