/*
 * Holds the loan module's shared state and routes every partner call through it. setup stores the
 * config at once, then fetches gateway settings on an IO coroutine and reports the result on the
 * main thread. The interaction entry points all funnel into trigger, which records the current
 * loan info, rejects calls made before setup, and launches work on the activity's lifecycle scope.
 * triggerAsync wraps the processor launch with analytics events, and registerEvent stamps each
 * event with fields read from this shared state.
 */
package com.prirovia.loans.core.external

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.loans.core.internal.InteractionMeta
import com.prirovia.loans.core.internal.ScConstants.ScError
import com.prirovia.loans.core.internal.ScConstants.ScLoanIntent
import com.prirovia.loans.core.internal.ScConstants.ScNativeError
import com.prirovia.loans.core.internal.ScLoanInfoInternal
import com.prirovia.loans.core.internal.extensions.addAll
import com.prirovia.loans.core.internal.getAdvertisingId
import com.prirovia.loans.core.internal.helpers.ActivityLifecycleOwnerWrapper
import com.prirovia.loans.core.internal.helpers.ScLoanCompatibility
import com.prirovia.loans.core.internal.registerMixpanelSuperProps
import com.prirovia.loans.features.ScLoanProcessorActivity
import com.prirovia.loans.network.GatewayAndroidConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object ScLoan {
    /**
     * Assigned before setup's network work starts, so isInitialized can be true while that work is
     * still running or after it failed.
     */
    private var scLoanConfig: ScLoanConfig? = null
    /**
     * Replaced on every trigger call, even one rejected for lack of setup, so events describe the
     * last triggered interaction.
     */
    private var currentScLoanInfo: ScLoanInfo? = null
    /**
     * Keyed by interaction token; a missing key makes currentInteractionMeta null.
     */
    internal val currentInteractionMetaMap: HashMap<String, InteractionMeta> = HashMap()


    fun setup(config: ScLoanConfig, listener: ScLoanResultContract<ScLoanSuccess>) {
        scLoanConfig = config
        // Runs on a scope not tied to any lifecycle; only the listener call is moved to the main
        // dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            val partnerResponse = setupAsync(config)
            withContext(Dispatchers.Main) {
                when (partnerResponse) {
                    is ScLoanSuccess -> {
                        listener.onSuccess(partnerResponse)
                    }
                    is ScLoanError -> {
                        listener.onFailure(partnerResponse)
                    }
                }
            }
        }
    }

    internal suspend fun setupAsync(config: ScLoanConfig): ScLoansResponse {
        try {
            // The lender configs result is discarded here; only the gateway config is read.
            config.environment.getLenderConfigs(true)
            val environmentConfig: GatewayAndroidConfig = config.environment.getGatewayAndroidConfig(true)
            // A null list leaves the value already in ScLoanCompatibility unchanged.
            environmentConfig.recommendedBrowsers?.run {
                ScLoanCompatibility.recommendedBrowsers = this
            }
            environmentConfig.blacklistedBrowsers?.run {
                ScLoanCompatibility.blacklistedBrowsers = this
            }
        } catch (throwable: Throwable) {
            // ScLoanError passes through as is; any other throwable becomes INTERNAL_ERROR
            // carrying its toString text.
            if (throwable is ScLoanError) {
                return throwable
            }
            return ScError.INTERNAL_ERROR.scLoansErrorWith(throwable.toString())
        }
        // The success payload is a JSON string with the same version name and code that
        // registerEvent attaches to events.
        return ScLoanSuccess(Gson().toJson(hashMapOf(
            "version" to "3.1.1",
            "versionCode" to 66L
        )))
    }

    internal val currentEnvironment: ScLoanEnvironment
        get() {
            return scLoanConfig?.environment ?: ScLoanEnvironment.PRODUCTION
        }

    internal val currentInteractionMeta: InteractionMeta?
        get() {
            return currentScLoanInfo?.interactionToken?.let {
                currentInteractionMetaMap[it]
            }
        }

    internal val currentGatewayName: String?
        get() {
            return scLoanConfig?.gatewayName
        }

    private val isInitialized: Boolean
        get() {
            // Requires both a stored config and a non-null gatewayName on it.
            return scLoanConfig != null && currentGatewayName!=null
        }

    fun triggerInteraction(activity: Activity, config: ScLoanInfo, listener: ScLoanResultContract<ScLoanSuccess>) {
        // Unlike apply, withdraw, pay and service, no ScLoanIntent is passed here.
        trigger(activity, config.toInternal(), listener)
    }

    fun apply(activity: Activity, config: ScLoanInfo, listener: ScLoanResultContract<ScLoanSuccess>) {
        trigger(activity, config.toInternal(ScLoanIntent.LOAN_APPLICATION), listener)
    }

    fun withdraw(activity: Activity, config: ScLoanInfo, listener: ScLoanResultContract<ScLoanSuccess>) {
        trigger(activity, config.toInternal(ScLoanIntent.WITHDRAW), listener)
    }

    fun pay(activity: Activity, config: ScLoanInfo, listener: ScLoanResultContract<ScLoanSuccess>) {
        trigger(activity, config.toInternal(ScLoanIntent.PAYMENT), listener)
    }

    fun service(activity: Activity, config: ScLoanInfo, listener: ScLoanResultContract<ScLoanSuccess>) {
        trigger(activity, config.toInternal(ScLoanIntent.SERVICE), listener)
    }

    private fun trigger(activity: Activity, scInteractionConfig: ScLoanInfoInternal, listener: ScLoanResultContract<ScLoanSuccess>) {
        currentScLoanInfo = scInteractionConfig
        // Uninitialised calls fail synchronously on the caller's thread and launch nothing.
        if(!isInitialized) {
            listener.onFailure(ScNativeError.SDK_INIT_ERROR.scLoansError)
            return
        }
        // Non-AppCompat activities are wrapped so both kinds supply a lifecycleScope.
        val lifecycleOwner: LifecycleOwner = if (activity is AppCompatActivity) activity else ActivityLifecycleOwnerWrapper(activity)
        lifecycleOwner.lifecycleScope.launch(block = ScLoanTriggerClosure(activity, scInteractionConfig, listener))
    }

    internal suspend fun triggerAsync(activity: Activity, scInteractionConfig: ScLoanInfoInternal): ScLoansResponse {
        val mixpanel = getMixpanel(activity)
        val actionProps = mutableMapOf<String, Any?>(
            "device_id_sc" to getAdvertisingId(activity)
        )
        actionProps.addAll(
            ScLoanCompatibility.getInfo(activity.packageManager).toMap().entries
        )

        registerMixpanelSuperProps(mixpanel, actionProps)

        registerEvent(mixpanel, "SDK - Triggered Interaction", hashMapOf(
            "methodIntent" to scInteractionConfig.methodIntent
        ))

        try {
            // A null processor result becomes INTERNAL_ERROR, so callers always receive a
            // response.
            val partnerResponse = ScLoanProcessorActivity.launchAsync(activity, scInteractionConfig)
                ?: ScError.INTERNAL_ERROR.scLoansErrorWith("loan processor returned null")

            registerEvent(mixpanel, "SDK - Response Sent To Partner", hashMapOf(
                "code" to partnerResponse.code,
                "message" to partnerResponse.message,
                "data" to partnerResponse.data
            ))

            return partnerResponse
        } catch (e: Exception) {
            // The same response event is logged here as on the success path, with identical
            // fields.
            val partnerResponse = if (e is ScLoanError) e
                else ScError.INTERNAL_ERROR.scLoansErrorWith(e.toString())

            registerEvent(mixpanel, "SDK - Response Sent To Partner", hashMapOf(
                "code" to partnerResponse.code,
                "message" to partnerResponse.message,
                "data" to partnerResponse.data
            ))

            return partnerResponse
        }
    }

    /**
     * Adds the shared fields to the caller's map, overwriting same-named keys. Example: a map
     * holding only methodIntent gains gatewayName, four SDK fields, interactionToken, lender and
     * productType, the last two null when no metadata is stored.
     */
    fun registerEvent(mixpanel: MixpanelAPI?, eventName: String, additionalProps: HashMap<String, Any?>) {
        mixpanel?.run {
            additionalProps["gatewayName"] = currentGatewayName
            additionalProps["SDK version"] = "3.1.1"
            additionalProps["SDK versionCode"] = 66L
            additionalProps["SDK type"] = "android"
            additionalProps["SDK module"] = "loans"
            additionalProps["interactionToken"] = currentScLoanInfo?.interactionToken
            additionalProps["lender"] = currentInteractionMeta?.lenderName
            additionalProps["productType"] = currentInteractionMeta?.productType
            val props = JSONObject()
            // With org.json, putting a null value removes the key instead of storing null.
            for ((propertyName, propertyValue) in additionalProps) {
                props.put(propertyName, propertyValue)
            }
            try {
                track(eventName, props)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
