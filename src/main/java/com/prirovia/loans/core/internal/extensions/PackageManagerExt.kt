/*
 * Queries the package manager for browsers, for Custom Tabs service providers and for installed
 * packages, catching lookup failures where callers expect a plain list or boolean.
 */
package com.prirovia.loans.core.internal.extensions

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.util.Log

private const val TAG = "PackageManagerExt"
private val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
private val customTabsIntent = Intent("android.support.customtabs.action.CustomTabsService")
internal val CUSTOM_TABS_INTENT = Intent("android.support.customtabs.action.CustomTabsService")

/**
 * Gives the activity that would handle an http VIEW intent by default, or null if none does.
 */
internal fun PackageManager.defaultBrowser() =
    resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)

internal fun PackageManager.getAllBrowsers(): List<ResolveInfo> =
    try {
        queryIntentActivities(browserIntent,
            PackageManager.MATCH_ALL)
    } catch (e: Exception) {
        emptyList<ResolveInfo>()
    }

/**
 * TIRAMISU and later take the ResolveInfoFlags overload; flags of 0 add no extra filtering.
 */
internal fun PackageManager.getBrowsersWithCTSupport(): List<ResolveInfo> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        queryIntentServices(CUSTOM_TABS_INTENT, PackageManager.ResolveInfoFlags.of(0))
    } else {
        @Suppress("DEPRECATION")
        queryIntentServices(CUSTOM_TABS_INTENT, 0)
    }

/**
 * Takes the package from whichever component info is set, checking activity, then service, then
 * provider, else empty.
 */
internal fun ResolveInfo.getPackageNameSafe(): String {
    return activityInfo?.packageName
        ?: serviceInfo?.let { it.applicationInfo.packageName }
        ?: providerInfo?.packageName
        ?: ""
}

/**
 * Any exception from the lookup, such as NameNotFoundException for an unknown package, counts as
 * not installed.
 */
internal fun PackageManager.isAppInstalled(packageName: String): Boolean {
    return try {
        val pInfo = getPackageInfo(packageName, PackageManager.GET_META_DATA)
        Log.d("PackageManagerExt","isAppInstalled: versionName : " + pInfo.versionName)
        true

    } catch (ignored: Exception) {
        false
    }
}
