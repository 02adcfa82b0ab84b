package com.prirovia.loans.core.internal

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The device's advertising id from Play services, or null where it cannot be had.
 */
internal suspend fun getAdvertisingId(context: Context): String? = withContext(Dispatchers.IO) {
    try {
        AdvertisingIdClient.getAdvertisingIdInfo(context).id
    } catch (e: Exception) {
        null
    }
}

internal fun registerMixpanelSuperProps(mixpanel: MixpanelAPI?, props: Map<String, Any?>) {
    mixpanel?.registerSuperPropertiesMap(props)
}
