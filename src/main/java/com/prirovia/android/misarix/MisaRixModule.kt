package com.prirovia.android.misarix

import ai.misarix.sdk.MisaRixSdk
import ai.misarix.sdk.addSessionProperties
import ai.misarix.sdk.clearSessionProperties
import ai.misarix.sdk.endTimer
import ai.misarix.sdk.getSessionUrl
import ai.misarix.sdk.initializeRecording
import ai.misarix.sdk.markSensitiveViews
import ai.misarix.sdk.model.Identity
import ai.misarix.sdk.optInConsent
import ai.misarix.sdk.optOutConsent
import ai.misarix.sdk.pauseRecording
import ai.misarix.sdk.processOnDemandSessions
import ai.misarix.sdk.resumeRecording
import ai.misarix.sdk.setInScreenTransitioning
import ai.misarix.sdk.show
import ai.misarix.sdk.startScreen
import ai.misarix.sdk.startTimer
import ai.misarix.sdk.stopRecording
import ai.misarix.sdk.trackEvent
import ai.misarix.sdk.unmarkSensitiveViews
import android.content.Context
import android.view.View
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.google.gson.Gson

/**
 * The MisaRix support SDK for JavaScript: each public call of MisaRixSdk under its own name. Links that the
 * support widget opens are sent as MisaRixMessage events once setMessageHandler was called.
 */
class MisaRixModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        const val MESSAGE_EVENT = "MisaRixMessage"
    }

    override fun getName(): String {
        return "MisaRixModule"
    }

    /** The activity that the SDK shows its screens over, else the app. */
    private val context: Context
        get() = currentActivity ?: reactApplicationContext

    private fun ReadableMap.toIdentity(): Identity = Gson().run { fromJson(toJsonTree(toHashMap()), Identity::class.java) }

    private fun ReadableMap.toStrings() = HashMap(toHashMap().mapValues { it.value.toString() })

    /** The views that JavaScript names by their tags, on the current screen. */
    private fun ReadableArray.toViews(): List<View?> = toArrayList().map { currentActivity?.findViewById<View>((it as Number).toInt()) }

    @ReactMethod
    fun initialize(appId: String, prefersDialogMode: Boolean) = MisaRixSdk.initialize(reactApplicationContext, appId, prefersDialogMode)

    @ReactMethod
    fun reset() = MisaRixSdk.reset(context)

    @ReactMethod
    fun setUserId(userId: String) = MisaRixSdk.setUserId(userId)

    @ReactMethod
    fun setIdentity(identity: ReadableMap) = MisaRixSdk.setIdentity(identity.toIdentity())

    @ReactMethod
    fun login(userId: String, sessionToken: String) = MisaRixSdk.login(userId, sessionToken)

    @ReactMethod
    fun isInitialized(promise: Promise) = promise.resolve(MisaRixSdk.isInitialized())

    @ReactMethod
    fun setDeviceId(deviceId: String) = MisaRixSdk.setDeviceId(reactApplicationContext, deviceId)

    @ReactMethod
    fun setUserInfo(userInfo: String) = MisaRixSdk.setUserInfo(context, userInfo)

    @ReactMethod
    fun registerDeviceToken(deviceToken: String, deviceId: String) =
        MisaRixSdk.registerDeviceToken(reactApplicationContext, deviceToken, deviceId)

    @ReactMethod
    fun setAuthKey(key: String) = MisaRixSdk.setAuthKey(key)

    @ReactMethod
    fun setMessageHandler() = MisaRixSdk.setMessageHandler { url ->
        reactApplicationContext.getJSModule(RCTDeviceEventEmitter::class.java).emit(MESSAGE_EVENT, url)
    }

    @ReactMethod
    fun setDebugEnabled(value: Boolean) = MisaRixSdk.setDebugEnabled(value)

    @ReactMethod
    fun unregisterDevice(deviceId: String) = MisaRixSdk.unregisterDevice(reactApplicationContext, deviceId)

    @ReactMethod
    fun updateIdentity(identity: ReadableMap) = MisaRixSdk.updateIdentity(identity.toIdentity())

    @ReactMethod
    fun show() = MisaRixSdk.show(context)

    @ReactMethod
    fun trackEvent(name: String, properties: ReadableMap) = MisaRixSdk.trackEvent(name, properties.toStrings())

    @ReactMethod
    fun initializeRecording() = MisaRixSdk.initializeRecording(reactApplicationContext)

    @ReactMethod
    fun stopRecording() = MisaRixSdk.stopRecording()

    @ReactMethod
    fun pauseRecording() = MisaRixSdk.pauseRecording()

    @ReactMethod
    fun resumeRecording() = MisaRixSdk.resumeRecording()

    @ReactMethod
    fun optInConsent() = MisaRixSdk.optInConsent()

    @ReactMethod
    fun optOutConsent() = MisaRixSdk.optOutConsent()

    @ReactMethod
    fun processOnDemandSessions() = MisaRixSdk.processOnDemandSessions()

    @ReactMethod
    fun addSessionProperties(properties: ReadableMap) = MisaRixSdk.addSessionProperties(properties.toHashMap())

    @ReactMethod
    fun clearSessionProperties() = MisaRixSdk.clearSessionProperties()

    @ReactMethod
    fun startTimer(name: String, properties: ReadableMap) = MisaRixSdk.startTimer(name, properties.toStrings())

    @ReactMethod
    fun endTimer(name: String, properties: ReadableMap) = MisaRixSdk.endTimer(name, properties.toStrings())

    @ReactMethod
    fun startScreen(screenName: String) = MisaRixSdk.startScreen(screenName)

    @ReactMethod
    fun setInScreenTransitioning(inScreenTransitioning: Boolean) = MisaRixSdk.setInScreenTransitioning(inScreenTransitioning)

    @ReactMethod
    fun markSensitiveViews(viewTags: ReadableArray) = MisaRixSdk.markSensitiveViews(viewTags.toViews())

    @ReactMethod
    fun unmarkSensitiveViews(viewTags: ReadableArray) = MisaRixSdk.unmarkSensitiveViews(viewTags.toViews())

    @ReactMethod
    fun getSessionUrl(platformName: String, promise: Promise) = promise.resolve(MisaRixSdk.getSessionUrl(platformName))
}
