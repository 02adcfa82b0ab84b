/*
 * Reads the device advertising id through Play Services, packaged as a suspend function that takes
 * a coroutine scope it never uses.
 */
package com.prirovia.gateway.portal

import android.app.Activity
import com.example.isPlayServicesAvailable
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope

internal class AdvertisingIdLookup(
    private val activity: Activity
) : suspend (CoroutineScope) -> String? {

    // Yields null when the advertising id lookup throws
    override suspend fun invoke(scope: CoroutineScope): String? = runCatching {
        // The result is an empty string when Play Services are unavailable; null comes only from a
        // thrown exception.
        if (activity.applicationContext.isPlayServicesAvailable()) {
            AdvertisingIdClient.getAdvertisingIdInfo(activity).id
        } else ""
    }.getOrNull()
}
