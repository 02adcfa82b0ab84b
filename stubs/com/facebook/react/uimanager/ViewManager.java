// Stand-in for React Native (react-android is not served as a JVM library): a native view type; this app's packages have none.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C extends ReactShadowNode> {}
