package com.prirovia.loans.core.external

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The SDK's Mixpanel project, as the Android config names it for this gateway. Where it names none, an instance
 * that has opted out of tracking stands in: nothing is tracked.
 */
internal fun ScLoan.getMixpanel(context: Context): MixpanelAPI {
    val projectKey = currentEnvironment.gatewayAndroidConfig.mixpanel
        ?.takeIf { it.gateways?.contains(currentGatewayName) != false }?.projectKey
    return MixpanelAPI.getInstance(context, projectKey ?: "", projectKey == null, false)
}

/**
 * Runs [block] on the main thread after [durationMillis], unless the owner is destroyed first.
 */
internal fun LifecycleOwner.delayOnLifecycle(durationMillis: Long, block: () -> Unit): Job =
    lifecycleScope.launch {
        delay(durationMillis)
        block()
    }
