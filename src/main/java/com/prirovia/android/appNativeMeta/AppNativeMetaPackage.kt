/*
 * Registers AppNativeMetaModule with React Native: each call builds one new module bound to the
 * given context. No view managers are added.
 */
package com.prirovia.android.appNativeMeta

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import java.util.Collections

class AppNativeMetaPackage : ReactPackage {
   override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
      return mutableListOf(AppNativeMetaModule(reactContext))
   }

   override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
     return Collections.emptyList()
   }
}
