// Stand-in for React Native (react-android is not served as a JVM library): the layout node of a native view.
package com.facebook.react.uimanager;

public interface ReactShadowNode<T extends ReactShadowNode> {}
