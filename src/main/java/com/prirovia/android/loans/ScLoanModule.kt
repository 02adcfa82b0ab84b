package com.prirovia.android.loans

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.loans.core.external.ScLoan
import com.prirovia.loans.core.external.ScLoanConfig
import com.prirovia.loans.core.external.ScLoanEnvironment
import com.prirovia.loans.core.external.ScLoanError
import com.prirovia.loans.core.external.ScLoanInfo
import com.prirovia.loans.core.external.ScLoanResultContract
import com.prirovia.loans.core.external.ScLoanSuccess
import com.prirovia.loans.features.ScCustomTabsApi
import kotlinx.coroutines.launch

/**
 * The loans SDK (ScLoan) for JavaScript: each of its jobs under its own name, the promise settled by its listener.
 */
class ScLoanModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        const val ERROR_ACTIVITY_DOES_NOT_EXIST = "SC_LOAN_ACTIVITY_MISSING"
        const val NAVIGATION_EVENT = "ScCustomTabsNavigationEvent"
    }

    override fun getName(): String {
        return "ScLoanModule"
    }

    private fun listener(promise: Promise) = object : ScLoanResultContract<ScLoanSuccess> {
        override fun onSuccess(response: ScLoanSuccess) = promise.resolve(response.data)

        override fun onFailure(error: ScLoanError) = promise.reject(error.code.toString(), error.message)
    }

    private fun withActivity(promise: Promise, job: (ComponentActivity) -> Unit) {
        val activity = currentActivity as? ComponentActivity
            ?: return promise.reject(ERROR_ACTIVITY_DOES_NOT_EXIST, "Activity doesn't exist")
        job(activity)
    }

    @ReactMethod
    fun setup(gatewayName: String?, promise: Promise) =
        ScLoan.setup(ScLoanConfig(ScLoanEnvironment.PRODUCTION, gatewayName), listener(promise))

    @ReactMethod
    fun triggerInteraction(interactionToken: String, promise: Promise) = withActivity(promise) {
        ScLoan.triggerInteraction(it, ScLoanInfo(interactionToken), listener(promise))
    }

    @ReactMethod
    fun apply(interactionToken: String, promise: Promise) = withActivity(promise) {
        ScLoan.apply(it, ScLoanInfo(interactionToken), listener(promise))
    }

    @ReactMethod
    fun withdraw(interactionToken: String, promise: Promise) = withActivity(promise) {
        ScLoan.withdraw(it, ScLoanInfo(interactionToken), listener(promise))
    }

    @ReactMethod
    fun pay(interactionToken: String, promise: Promise) = withActivity(promise) {
        ScLoan.pay(it, ScLoanInfo(interactionToken), listener(promise))
    }

    @ReactMethod
    fun service(interactionToken: String, promise: Promise) = withActivity(promise) {
        ScLoan.service(it, ScLoanInfo(interactionToken), listener(promise))
    }

    /** Tracks an event in the app's own Mixpanel project, with what the SDK knows of the current interaction. */
    @ReactMethod
    fun registerEvent(mixpanelToken: String, eventName: String) =
        ScLoan.registerEvent(MixpanelAPI.getInstance(reactApplicationContext, mixpanelToken, false), eventName, hashMapOf())

    @ReactMethod
    fun getPreferredCTBrowserPackage(promise: Promise) =
        promise.resolve(ScCustomTabsApi.getPreferredCTBrowserPackage(reactApplicationContext))

    /** Opens the url in a custom tab; each of its navigation events reaches JavaScript as [NAVIGATION_EVENT]. */
    @ReactMethod
    fun launchUrl(url: String, promise: Promise) = withActivity(promise) { activity ->
        activity.lifecycleScope.launch {
            val customTabs = ScCustomTabsApi.create(activity)
            customTabs.navigationEventFlow.observe(activity) {
                reactApplicationContext.getJSModule(RCTDeviceEventEmitter::class.java).emit(NAVIGATION_EVENT, it)
            }
            customTabs.launchUrl(url)
            promise.resolve(null)
        }
    }
}
