/*
 * Works out how web content can be opened on this device by reading installed browsers through
 * PackageManager helpers. getInfo collects every browser, the ones that support custom tabs, and
 * the default browser into an Info. Info then chooses a custom tab browser, and nativeLogin uses
 * getInfo to decide whether an installed native app may be used. recommendedBrowsers and
 * blacklistedBrowsers are mutable shared lists that every call reads again, so changing them
 * alters later results.
 */
package com.prirovia.loans.core.internal.helpers

import android.content.pm.PackageManager
import android.util.Log
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.prirovia.loans.core.internal.extensions.defaultBrowser
import com.prirovia.loans.core.internal.extensions.getAllBrowsers
import com.prirovia.loans.core.internal.extensions.getBrowsersWithCTSupport
import com.prirovia.loans.core.internal.extensions.getPackageNameSafe
import com.prirovia.loans.core.internal.extensions.isAppInstalled

private val chromeInfo = ScLoanCompatibility.BrowserInfo("Chrome", "com.android.chrome", 1)
private val samsungBrowserInfo = ScLoanCompatibility.BrowserInfo("Samsung", "com.sec.android.app.sbrowser", 2)
private val braveBrowserInfo = ScLoanCompatibility.BrowserInfo("Brave", "com.brave.browser", 3)

object ScLoanCompatibility {

    internal val defaultCustomTabServiceBrowser = chromeInfo

    private const val mixpanelPropForNoDefaultBrowserOnDevice = "n/a"


    /**
     * We only recommend any one of these to the user
     */
    internal var recommendedBrowsers = listOf(chromeInfo, samsungBrowserInfo, braveBrowserInfo)

    /**
     * Only blacklist browsers here
     */
    internal var blacklistedBrowsers = listOf<BrowserInfo>()

    // A lower priority number wins, because preferredCTBrowser picks the recommended entry with
    // the smallest priority.
    data class BrowserInfo(@SerializedName("name") val name: String, @SerializedName("packageName") val packageName: String, @SerializedName("priority") val priority: Int)

    internal fun getInfo(packageManager: PackageManager): Info {
        val browsers = packageManager.getAllBrowsers()
        val browsersList = browsers.map { it.getPackageNameSafe() }
        val cTBrowsers = packageManager.getBrowsersWithCTSupport().map { it.getPackageNameSafe() }
        val defaultBrowser = packageManager.defaultBrowser()?.getPackageNameSafe()
        // An external browser is needed when no browser supports custom tabs, or when every one of
        // them is blacklisted. With the empty default blacklist, only the first case can be true.
        val shouldUseExternalBrowser =
            cTBrowsers.isEmpty() || cTBrowsers.all { blacklistedBrowsers.map { it.packageName }.contains(it) }

        // A default browser that resolves to the package name "android" is stored as the "n/a"
        // marker, so it never matches a real package in the browser lists.
        val info = Info(
            shouldUseExternalBrowser,
            if (defaultBrowser == "android") mixpanelPropForNoDefaultBrowserOnDevice else defaultBrowser,
            browsersList,
            cTBrowsers
        )

        // The logged info uses only custom tab availability and the raw default browser
        Log.d("Compatibility", "getInfo: ${Info(cTBrowsers.isEmpty(), defaultBrowser, browsersList, cTBrowsers)}")
        return info
    }

    class Info(
        val shouldUseExternalBrowser: Boolean,
        val defaultBrowser: String?,
        val availableBrowsers: List<String>,
        val availableBrowsersWithCustomTabs: List<String>
    ) {
        /**
         * The search order is: the default browser if it supports custom tabs and is not
         * blacklisted, then the lowest-priority recommended browser, then the first remaining one.
         * For example, with no usable default and custom tab list [com.brave.browser,
         * com.android.chrome], the result is com.android.chrome (priority 1). It returns null when
         * no custom tab browser is left after the blacklist.
         */
        fun preferredCTBrowser(): String? {
            val blackListed = blacklistedBrowsers.map { it.packageName }
            val browsersWithCT =
                availableBrowsersWithCustomTabs.filter { it !in blackListed }
            if (defaultBrowser in browsersWithCT) {
                return defaultBrowser
            }
            val recommendedBrowsersFiltered = recommendedBrowsers.filter {
                browsersWithCT.contains(it.packageName)
            }
            if (recommendedBrowsersFiltered.isEmpty()) {
                // None of the available browsers is recommended, so the order from
                // getBrowsersWithCTSupport decides the result.
                return browsersWithCT.firstOrNull()
            }
            return recommendedBrowsersFiltered.minByOrNull { it.priority }?.packageName
        }

        override fun toString(): String {
            return "Compatibility.Info($shouldUseExternalBrowser, $defaultBrowser, \navailableBrowsers=$availableBrowsers, \navailableBrowsersWithCustomTabs=$availableBrowsersWithCustomTabs)"
        }

        fun toMap(): HashMap<String, Any?> {
            return hashMapOf(
                "shouldUseExternalBrowser" to shouldUseExternalBrowser,
                "defaultBrowser" to defaultBrowser,
                "availableBrowsers" to availableBrowsers,
                "availableBrowsersWithCustomTabs" to availableBrowsersWithCustomTabs
            )
        }

        /**
         * Only the name and package name of each recommended browser go into the JSON, and
         * priority is left out.
         */
        fun partnerResponseMapOfRecommendedBrowsers(): String {
            return Gson().toJson(hashMapOf("recommendedBrowsers" to recommendedBrowsers.map {
                hashMapOf(
                    "name" to it.name,
                    "packageName" to it.packageName
                )
            }))
        }
    }

    internal fun nativeLogin(
        isSupported: Boolean,
        packageManager: PackageManager,
        nativePackageName: String?
    ): Pair<Boolean, BrokerNativeData> {
        val info = getInfo(packageManager)

        // Without support or a package name, the result stays false, with no installed app and no
        // package.
        var response = false to BrokerNativeData(false, null)

        if (isSupported && nativePackageName != null) {
            val isInstalled = packageManager.isAppInstalled(nativePackageName)

            // If the default was stored as "n/a", it cannot be found in the custom tab list. In
            // that case the user can proceed only when an external browser is required.
            val userCanUse =
                info.shouldUseExternalBrowser || info.availableBrowsersWithCustomTabs.contains(
                    info.defaultBrowser
                )

            // BrokerNativeData reports whether the app is installed even when userCanUse is false.
            // The Boolean is true only when both userCanUse and isInstalled are true.
            response = (userCanUse && isInstalled) to BrokerNativeData(isInstalled, nativePackageName)
        }

        return response
    }

    class BrokerNativeData(val isAppInstalled: Boolean, val packageName: String?)
}
