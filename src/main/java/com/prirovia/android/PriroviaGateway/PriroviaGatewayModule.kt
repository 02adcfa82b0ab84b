package com.prirovia.android.PriroviaGateway

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.Gson
import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.listeners.LogoutListener
import com.prirovia.gateway.data.listeners.MFHoldingsResponseListener
import com.prirovia.gateway.data.listeners.SmallPlugListener
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.SmallPlugResult
import com.prirovia.gateway.data.models.TransactionResult
import com.prirovia.gateway.data.requests.InitRequest
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import com.prirovia.gateway.portal.SmallplugPartnerProps

/** The gateway SDK for JavaScript: each method hands on to the SDK's entry point of the same name and settles from its listener. */
class PriroviaGatewayModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        const val ERROR_ACTIVITY_DOES_NOT_EXIST = "SC_GATEWAY_ACTIVITY_MISSING"
    }

    private val gson = Gson()

    override fun getName() = "PriroviaGateway"

    /** A listener that settles [promise] with the answer as JSON, or rejects it with the SDK's error code. */
    private fun <T> settle(promise: Promise) = object : DataListener<T> {
        override fun onSuccess(response: T) = promise.resolve(gson.toJson(response))

        override fun onFailure(errorCode: Int, errorMessage: String, data: String?) = promise.reject(errorCode.toString(), errorMessage)
    }

    private inner class Transaction(private val promise: Promise) : TransactionResponseListener, MFHoldingsResponseListener {
        override fun onSuccess(transactionResult: TransactionResult) = promise.resolve(gson.toJson(transactionResult))

        override fun onError(errorCode: Int, errorMessage: String, data: String?) = promise.reject(errorCode.toString(), errorMessage)
    }

    private fun withActivity(promise: Promise, block: (android.app.Activity) -> Unit) =
        currentActivity?.let(block) ?: promise.reject(ERROR_ACTIVITY_DOES_NOT_EXIST, "Activity doesn't exist")

    @ReactMethod
    fun setConfigEnvironment(buildType: String, gatewayName: String, isAmoEnabled: Boolean, promise: Promise) {
        PriroviaGatewaySdk.setConfigEnvironment(buildType, gatewayName, isAmoEnabled)
        promise.resolve(gatewayName)
    }

    @ReactMethod
    fun init(authToken: String?, promise: Promise) = PriroviaGatewaySdk.init(InitRequest(authToken), settle(promise))

    @ReactMethod
    fun triggerTransaction(transactionId: String, promise: Promise) =
        withActivity(promise) { PriroviaGatewaySdk.triggerTransaction(it, transactionId, Transaction(promise)) }

    @ReactMethod
    fun triggerMfTransaction(transactionId: String, promise: Promise) =
        withActivity(promise) { PriroviaGatewaySdk.triggerMfTransaction(it, transactionId, Transaction(promise)) }

    @ReactMethod
    fun getSmallcases(sortBy: String?, sortOrder: Int?, promise: Promise) = PriroviaGatewaySdk.getSmallcases(sortBy, sortOrder, settle(promise))

    @ReactMethod
    fun getPriroviaNews(scid: String?, iScid: String?, count: Int?, offset: Int?, promise: Promise) =
        PriroviaGatewaySdk.getPriroviaNews(scid, iScid, count, offset, settle(promise))

    @ReactMethod
    fun getPriroviaProfile(priroviaId: String, promise: Promise) = PriroviaGatewaySdk.getPriroviaProfile(priroviaId, settle(promise))

    @ReactMethod
    fun getHistorical(scId: String, base: Int, benchmarkId: String, benchmarkType: String, duration: String, promise: Promise) =
        PriroviaGatewaySdk.getHistorical(scId, base, benchmarkId, benchmarkType, duration, settle(promise))

    @ReactMethod
    fun getUserInvestments(promise: Promise) = PriroviaGatewaySdk.getUserInvestments(settle(promise))

    @ReactMethod
    fun getUserInvestmentDetails(iScid: String, promise: Promise) = PriroviaGatewaySdk.getUserInvestmentDetails(iScid, settle(promise))

    @ReactMethod
    fun getExitedSmallcases(promise: Promise) = PriroviaGatewaySdk.getExitedSmallcases(settle(promise))

    @ReactMethod
    fun markPriroviaArchived(iScid: String, promise: Promise) = PriroviaGatewaySdk.markPriroviaArchived(iScid, settle(promise))

    @ReactMethod
    fun launchSmallPlug(headerColor: String?, headerOpacity: Double, backIconColor: String?, backIconOpacity: Double, promise: Promise) =
        withActivity(promise) {
            PriroviaGatewaySdk.launchSmallPlug(it, SmallplugPartnerProps(headerColor, headerOpacity, backIconColor, backIconOpacity), object : SmallPlugListener {
                override fun onSuccess(smallPlugResult: SmallPlugResult) = promise.resolve(gson.toJson(smallPlugResult))

                override fun onFailure(errorCode: Int, errorMessage: String) = promise.reject(errorCode.toString(), errorMessage)
            })
        }

    @ReactMethod
    fun logoutUser(promise: Promise) = withActivity(promise) {
        PriroviaGatewaySdk.logoutUser(it, object : LogoutListener {
            override fun onLogoutSuccess() = promise.resolve(true)

            override fun onLogoutFailed(errorCode: Int, errorMessage: String) = promise.reject(errorCode.toString(), errorMessage)
        })
    }

    @ReactMethod
    fun showLeadGen(promise: Promise) = withActivity(promise) {
        PriroviaGatewaySdk.showLeadGen(it)
        promise.resolve(null)
    }
}
