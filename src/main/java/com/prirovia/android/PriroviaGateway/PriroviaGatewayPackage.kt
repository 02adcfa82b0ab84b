package com.prirovia.android.PriroviaGateway

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.uimanager.v0

class PriroviaGatewayPackage : ReactPackage {
    override fun createViewManagers(
        reactContext: ReactApplicationContext,
    ) = ArrayList<ViewManager<View, v0<*>>>()

    override fun createNativeModules(
        reactContext: ReactApplicationContext
    ) = listOf(PriroviaGatewayModule(reactContext)).toMutableList()
}
