package com.prirovia.android.misarix

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.uimanager.ReactShadowNode

class MisaRixPackage : ReactPackage {

    override fun createViewManagers(
        reactContext: ReactApplicationContext,
    ) = ArrayList<ViewManager<View, ReactShadowNode<*>>>()

    override fun createNativeModules(
        reactContext: ReactApplicationContext
    ) = listOf(MisaRixModule(reactContext))

}
