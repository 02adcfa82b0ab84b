package com.prirovia.android.UpswingSdk

import android.content.Intent
import android.graphics.Color
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.lang.ref.WeakReference
import one.upswing.sdk.CustomerInitiationResponse
import one.upswing.sdk.FailureCustomerInitiationResponse
import one.upswing.sdk.InitiateCustomerCallback
import one.upswing.sdk.InitiateCustomerRegistry
import one.upswing.sdk.SecurePreferenceStore
import one.upswing.sdk.SuccessCustomerInitiationResponse
import one.upswing.sdk.partner.UpswingTheme
import one.upswing.sdk.ui.UpswingActivity
import one.upswing.sdk.util.CustomerHandler
import one.upswing.sdk.util.PciListener

/**
 * The host's side of the Upswing SDK: JavaScript opens the SDK and logs out through it, answers the SDK's
 * requests to initiate the customer (event [EVENT_INITIATE_CUSTOMER]), and hears of submitted cards
 * (event [EVENT_PCI_SUBMITTED], the card's last four digits).
 */
class UpswingSdkModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    private var initiation: ((CustomerInitiationResponse) -> Unit)? = null

    private val store
        get() = SecurePreferenceStore.factory.getInstance(WeakReference(reactApplicationContext.applicationContext))

    init {
        InitiateCustomerRegistry.callback = InitiateCustomerCallback { onResult ->
            initiation = onResult
            emit(EVENT_INITIATE_CUSTOMER, null)
        }
        CustomerHandler.initialize(object : PciListener {
            override fun onPciSubmitted(pci: String) = emit(EVENT_PCI_SUBMITTED, pci)
        })
    }

    override fun getName() = "UpswingSdk"

    /**
     * Opens the SDK for [partnerCode], with its status-bar colour ("#RRGGBB") and theme (LIGHT, DARK or
     * SYSTEM); [deepLink] is the partner's deep link into the web app (its query names action and redirect).
     */
    @ReactMethod
    fun open(partnerCode: String, statusBarColor: String, theme: String, deepLink: String?, promise: Promise) {
        try {
            store.savePartnerUiSettings(partnerCode, Color.parseColor(statusBarColor), UpswingTheme.valueOf(theme))
            val intent = Intent(reactApplicationContext, UpswingActivity::class.java)
            if (deepLink != null) {
                intent.setAction(Intent.ACTION_VIEW)
                    .putExtra("start_upswing_act_via_deep_link", true)
                    .putExtra("deeplink_value_sent_via_partner", deepLink)
            }
            currentActivity?.startActivity(intent)
                ?: reactApplicationContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            promise.resolve(null)
        } catch (e: IllegalArgumentException) {
            promise.reject(ERROR_OPEN, e.message)
        }
    }

    /** The partner's backend initiated the customer. */
    @ReactMethod
    fun customerInitiated(internalCustomerId: String, guestSessionToken: String) =
        answer(SuccessCustomerInitiationResponse(internalCustomerId, guestSessionToken))

    /** The partner's backend could not initiate the customer. */
    @ReactMethod
    fun customerInitiationFailed() = answer(FailureCustomerInitiationResponse)

    @ReactMethod
    fun logout() {
        store.clearPreservingPartnerCode()
        UiThreadUtil.runOnUiThread { store.clearWebData() }
    }

    private fun answer(response: CustomerInitiationResponse) {
        initiation?.invoke(response)
        initiation = null
    }

    private fun emit(event: String, data: Any?) =
        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(event, data)

    companion object {
        const val EVENT_INITIATE_CUSTOMER = "UpswingInitiateCustomer"
        const val EVENT_PCI_SUBMITTED = "UpswingPciSubmitted"
        const val ERROR_OPEN = "UPSWING_OPEN_FAILED"
    }
}
