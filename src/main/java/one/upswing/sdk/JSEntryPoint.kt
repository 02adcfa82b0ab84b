/*
 * Exposes device, storage, permission, SIM, signing and navigation operations to the web app's
 * JavaScript through WebView @JavascriptInterface methods. Every bridge method except getSDKFlavor
 * first calls checkIfJavaScriptInterfaceAccessible, which checks the host's current URL before any
 * work is done. Query methods return plain values or JSON built with Gson. Actions either run
 * inline, post to a lifecycle or main-thread coroutine, or hand off to the host fragment, SIM
 * helper or permission requester. Results that arrive later, such as authentication and permission
 * outcomes, go back to the page as events through eventPublisher rather than as return values.
 */
package one.upswing.sdk

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import one.upswing.sdk.partnerprefconfig.domain.model.SDKRemoteConfigData
import one.upswing.sdk.partnerprefconfig.util.PartnerPrefConfigDeserializer
import one.upswing.sdk.util.BiometricAuthProvider
import one.upswing.sdk.util.CustomerHandler

/**
 * All collaborators are passed in by the host. The only mutable state kept here is the companion
 * cache, which every instance shares for the life of the process.
 */
class JSEntryPoint(
    val activity: Activity,
    val hostFragment: HostFragment,
    val permissionHandler: PermissionRequester,
    val preferenceStore: SecurePreferenceStore,
    val deviceInfo: DeviceInfoProvider,
    val scope: LifecycleCoroutineScope,
    val eventPublisher: EventPublisher,
    val jsInterfaceProxy: JsInterfaceProxy,
    val biometricAuth: BiometricAuthProvider,
    val simCardHelper: SimCardHelper,
    val cardDetailTracker: CardDetailTracker,
) {

    /**
     * Bridge methods run on a WebView background thread, so runBlocking parks that thread until
     * the URL has been read and checked. Main.immediate runs the block inline when the caller is
     * already on the main thread, so it does not dispatch to itself. An exception from
     * checkUrlAccess is rethrown by runBlocking, which stops the calling bridge method before it
     * does anything.
     */
    fun checkIfJavaScriptInterfaceAccessible() {
        // Read on the main thread, and before the method does its work: a page that is not the web app is refused
        runBlocking(Dispatchers.Main.immediate) {
            val currentUrl = hostFragment.getCurrentUrl()
            jsInterfaceProxy.checkUrlAccess(currentUrl)
        }
    }

    /**
     * Opens this app's system details page, where the user can grant permissions denied earlier.
     * The data URI has the form package:<name>. If the fragment behind fragmentRef is gone, the
     * safe calls skip startActivity and nothing opens.
     */
    @JavascriptInterface
    fun askPermissionsFromSettings() {
        checkIfJavaScriptInterfaceAccessible()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val packageName = permissionHandler.fragmentRef.get()?.context?.packageName ?: ""
        intent.data = Uri.fromParts("package", packageName, null)
        permissionHandler.fragmentRef.get()?.startActivity(intent)
    }

    /**
     * Returns at once, and the outcome arrives later as a DEVICE_AUTHENTICATION_RESULT event. The
     * three lambdas are matched by position and publish SUCCESS, FAILED and ERROR. Each is
     * JSON-encoded, so the page receives a quoted string such as "SUCCESS".
     */
    @JavascriptInterface
    fun authenticateUserViaDeviceLockOrBiometric() {
        checkIfJavaScriptInterfaceAccessible()
        scope.launch(Dispatchers.Main) {
            biometricAuth.authUtil.authenticate(
                {
                    eventPublisher.publish(EventType.DEVICE_AUTHENTICATION_RESULT, eventPublisher.gson.toJson("SUCCESS"))
                },
                {
                    eventPublisher.publish(EventType.DEVICE_AUTHENTICATION_RESULT, eventPublisher.gson.toJson("FAILED"))
                },
                {
                    eventPublisher.publish(EventType.DEVICE_AUTHENTICATION_RESULT, eventPublisher.gson.toJson("ERROR"))
                }
            )
        }
    }

    /**
     * The clear runs in a coroutine on the lifecycle scope, whose default dispatcher is the main
     * thread, so it happens after this call returns. logout, by contrast, clears synchronously on
     * the bridge thread.
     */
    @JavascriptInterface
    fun clear() {
        checkIfJavaScriptInterfaceAccessible()
        scope.launch {
            preferenceStore.clearPreservingPartnerCode()
        }
    }

    @JavascriptInterface
    fun copySensitiveDataToClipboard(sensitiveData: String) {
        checkIfJavaScriptInterfaceAccessible()
        AppUtils.copySensitiveToClipboard(activity, sensitiveData)
    }

    @JavascriptInterface
    fun createToast(message: String) {
        checkIfJavaScriptInterfaceAccessible()
        ToastUtils.showToast(activity, message)
    }

    /**
     * FLAG_SECURE blocks screenshots and screen recording of this window. Window flags are changed
     * on the main thread, hence the launch. Any exception is caught and dropped.
     */
    @JavascriptInterface
    fun disableScreenCapture() {
        checkIfJavaScriptInterfaceAccessible()
        scope.launch(Dispatchers.Main) {
            try {
                activity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            } catch (e: Exception) {
                e.message
            }
        }
    }

    /**
     * Undoes disableScreenCapture by clearing FLAG_SECURE on the main thread, with the same
     * exception handling.
     */
    @JavascriptInterface
    fun enableScreenCapture() {
        checkIfJavaScriptInterfaceAccessible()
        scope.launch(Dispatchers.Main) {
            try {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } catch (e: Exception) {
                e.message
            }
        }
    }

    /**
     * also runs right after launch returns, so finish is requested without waiting for onSdkExit
     * to complete. The coroutine is tied to the fragment's view lifecycle.
     */
    @JavascriptInterface
    fun existSdk() {
        checkIfJavaScriptInterfaceAccessible()
        hostFragment.viewLifecycleOwner.lifecycleScope.launch { hostFragment.onSdkExit() }.also {
            hostFragment.requireActivity().finish()
        }
    }

    /**
     * Signs the UTF-8 bytes of inputData with Ed25519, using the private key stored Base64-encoded
     * under pvtKey and read from offset 0. It returns the 64-byte signature as Base64. The stored
     * key must decode to at least 32 bytes, or the key constructor throws before any signing
     * happens.
     */
    @Suppress("unused")
    @JavascriptInterface
    @Throws(org.bouncycastle.crypto.CryptoException::class)
    fun generateSignature(inputData: String): String {
        checkIfJavaScriptInterfaceAccessible()
        val data = inputData.toByteArray(Charsets.UTF_8)
        val privateKeyParameters = org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters(
            AppUtils.decodeBase64(preferenceStore.getString("pvtKey", "")),
            0
        )
        val signer: org.bouncycastle.crypto.Signer = org.bouncycastle.crypto.signers.Ed25519Signer()
        signer.init(true, privateKeyParameters)
        signer.update(data, 0, data.size)
        val signature = signer.generateSignature()
        return AppUtils.encodeBase64(signature)
    }

    /**
     * Lists the apps that handle a VIEW intent for the custom analytics URI and returns them
     * wrapped in a one-key JSON object.
     */
    @JavascriptInterface
    fun getAppListUsingUpswingSdk(): String {
        checkIfJavaScriptInterfaceAccessible()
        val list =
            AppUtils.queryViewIntentApps(activity, "upswing://analytics.app.packages".toUri())
        return Gson().toJson(mapOf("availableAppsUsingUpswingSdk" to list))
    }

    /**
     * Wraps whatever getSimCardList returns in a JSON object of the form {"simCardList": ...}.
     */
    @JavascriptInterface
    fun getAvailableSimCardList(): String {
        checkIfJavaScriptInterfaceAccessible()
        val simList = simCardHelper.getSimCardList()
        return Gson().toJson(mapOf("simCardList" to simList))
    }

    @JavascriptInterface
    fun getAvailableUPIApps(): String {
        checkIfJavaScriptInterfaceAccessible()
        val apps = AppUtils.queryViewIntentApps(activity, "upi://pay".toUri())
        return Gson().toJson(mapOf("availableUpiApps" to apps))
    }

    @JavascriptInterface
    fun getDeviceId(): String {
        checkIfJavaScriptInterfaceAccessible()
        return deviceInfo.getDeviceId()
    }

    /**
     * Serialized with a fresh Gson instance, so the page receives JSON of whatever object
     * getDeviceSpecs returns.
     */
    @JavascriptInterface
    fun getDeviceSpecs(): String {
        checkIfJavaScriptInterfaceAccessible()
        return Gson().toJson(deviceInfo.getDeviceSpecs())
    }

    /**
     * Keys in preservedKeys come back as null, so the page cannot read them. Any other key that
     * was never set comes back as the empty default, so unset and set-to-empty look the same to
     * the page.
     */
    @JavascriptInterface
    fun getItem(key: String): String? {
        checkIfJavaScriptInterfaceAccessible()
        return if (key in preferenceStore.preservedKeys) {
            null
        } else {
            preferenceStore.getString(key, "")
        }
    }

    @JavascriptInterface
    fun getPartnerUid(): String {
        checkIfJavaScriptInterfaceAccessible()
        return preferenceStore.partnerCode
    }

    /**
     * The comparison is case-sensitive because ignoreCase is false. "prod" does not contain
     * "Lite", so the result is FULL. Only a flavor string containing Lite would give LITE.
     */
    @JavascriptInterface
    fun getSDKFlavor(): String {
        // "prod" is the flavor this build was made from
        return if ("prod".contains("Lite", false)) "LITE" else "FULL"
    }

    /**
     * simSlot is an index into the list of active subscriptions, not a physical slot number. The
     * method returns -1 without the phone-state permission, when the list is null, or when the
     * index is out of range. For example, with two active SIMs, slot 2 gives -1.
     */
    @JavascriptInterface
    @SuppressLint("MissingPermission")
    fun getSimSubscriptionIdFromSlot(simSlot: Int): Int {
        checkIfJavaScriptInterfaceAccessible()
        val subscriptionManager =
            activity.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        return if (permissionHandler.hasPhoneStatePermission()) {
            subscriptionManager.activeSubscriptionInfoList?.getOrNull(simSlot)?.subscriptionId ?: -1
        } else {
            -1
        }
    }

    /**
     * Queues the SMS and phone-state permission sets and installs the result callback before
     * anything is launched, so results from either path below reach it. The callback refreshes the
     * SIM list only on GRANTED, but it publishes the result name as a PERMISSION_REQUEST_RESULT
     * event in every case.
     */
    @JavascriptInterface
    fun getSmsAndReadPhoneStatePermissions() {
        checkIfJavaScriptInterfaceAccessible()
        val smsPermission = PermissionSet.SendSmsPermission
        val readPhoneStatePermission = PermissionSet.ReadPhoneStatePermission
        val simCardPermissions = arrayOf(smsPermission, readPhoneStatePermission)
        permissionHandler.pendingRequests.addAll(simCardPermissions)
        permissionHandler.resultCallback = {
            when (it) {
                PermissionResult.GRANTED -> {
                    hostFragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        simCardHelper.refreshSimCards()
                    }
                }

                else -> Unit
            }
            it.name
            eventPublisher.publish(EventType.PERMISSION_REQUEST_RESULT, eventPublisher.gson.toJson(it.name))
        }
        // Finds the first pending permission that is not yet granted. If there is one, the
        // launcher asks for all requested permissions, and the labelled return skips the direct
        // result. When the fragment reference is empty, neither path runs and the callback is
        // never invoked.
        run permission@{
            permissionHandler.fragmentRef.get()?.let { host ->
                permissionHandler.pendingRequests.flatMap { it.permissions.asList() }
                    .firstOrNull {
                        ContextCompat.checkSelfPermission(
                            host.requireContext(),
                            it
                        ) != PackageManager.PERMISSION_GRANTED
                    }?.let {
                        permissionHandler.permissionLauncher?.launch(
                            permissionHandler.getRequestedPermissions()
                        )
                        return@permission
                    }
                // Everything is already granted, so report all requested permissions as granted
                permissionHandler.handlePermissionResult(
                    permissionHandler.getRequestedPermissions().associateWith { true }
                )
            }
        }
    }

    /**
     * Requests only SEND_SMS, and through the activity rather than permissionHandler, so the
     * result goes to the activity and no event reaches the page. Nothing happens when the
     * permission is already granted.
     */
    @JavascriptInterface
    fun getSmsPermission() {
        checkIfJavaScriptInterfaceAccessible()
        if (!hasSmsPermission()) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.SEND_SMS), 200)
        }
    }

    /**
     * Returns the whole default WebView user-agent string, so the page has to pick the version out
     * of it.
     */
    @JavascriptInterface
    fun getWebViewVersion(): String {
        checkIfJavaScriptInterfaceAccessible()
        return android.webkit.WebSettings.getDefaultUserAgent(activity)
    }

    @JavascriptInterface
    fun getYesBankDeviceToken(
        partnerReferenceNumber: String,
        accountNumber: String,
        simSlot: String? = null,
        sdkRequestId: String,
        partnerRequestId: String,
        serviceCode: String
    ) {
        checkIfJavaScriptInterfaceAccessible()
        val yesBankParams = DeviceTokenRequest(
            partnerReferenceNumber = partnerReferenceNumber,
            accountNumber = accountNumber,
            simSlot = simSlot,
            sdkRequestId = sdkRequestId,
            partnerRequestId = partnerRequestId,
            serviceCode = serviceCode,
        )
        hostFragment.startYesBankRequest(yesBankParams.toYesBankRequest())
    }

    /**
     * Same as the six-argument form, with optorCodeNeeded passed through to the request.
     */
    @JavascriptInterface
    fun getYesBankDeviceToken(
        partnerReferenceNumber: String,
        accountNumber: String,
        simSlot: String? = null,
        sdkRequestId: String,
        partnerRequestId: String,
        serviceCode: String,
        optorCodeNeeded: Boolean
    ) {
        checkIfJavaScriptInterfaceAccessible()
        val yesBankParams = DeviceTokenRequest(
            partnerReferenceNumber = partnerReferenceNumber,
            accountNumber = accountNumber,
            simSlot = simSlot,
            sdkRequestId = sdkRequestId,
            partnerRequestId = partnerRequestId,
            serviceCode = serviceCode,
            optorCodeNeeded = optorCodeNeeded
        )
        hostFragment.startYesBankRequest(yesBankParams.toYesBankRequest())
    }

    /**
     * Sends no partner reference or account number; both go into the request as null.
     */
    @JavascriptInterface
    fun getYesBankDeviceToken(
        simSlot: String?,
        sdkRequestId: String,
        partnerRequestId: String,
        serviceCode: String
    ) {
        checkIfJavaScriptInterfaceAccessible()
        val yesBankParams = DeviceTokenRequest(
            partnerReferenceNumber = null,
            accountNumber = null,
            simSlot = simSlot,
            sdkRequestId = sdkRequestId,
            partnerRequestId = partnerRequestId,
            serviceCode = serviceCode,
        )
        hostFragment.startYesBankRequest(yesBankParams.toYesBankRequest())
    }

    /**
     * This check and the two that follow only report the current permission state; none of them
     * asks the user for anything.
     */
    @JavascriptInterface
    fun hasNotificationEnabled(): Boolean {
        checkIfJavaScriptInterfaceAccessible()
        return permissionHandler.hasNotificationPermission()
    }

    @JavascriptInterface
    fun hasReadPhoneStatePermission(): Boolean {
        checkIfJavaScriptInterfaceAccessible()
        return permissionHandler.hasPhoneStatePermission()
    }

    @JavascriptInterface
    fun hasSmsPermission(): Boolean {
        checkIfJavaScriptInterfaceAccessible()
        return permissionHandler.hasSmsPermission()
    }

    /**
     * Records an INITIATED/BEFORE tracking call first, then passes a handler wrapping the host
     * fragment to the registered callback. With no callback registered, only the tracking call
     * happens.
     */
    @JavascriptInterface
    fun initiateCustomer() {
        checkIfJavaScriptInterfaceAccessible()
        hostFragment.webContextService.networkService
            .trackInitiation("", "", "INITIATED", "BEFORE")
        InitiateCustomerRegistry.callback?.initiateCustomer(CustomerInitiationHandler(hostFragment))
    }

    /**
     * flows is parsed as the URI to launch, and flow travels with it in the request. An
     * ActivityNotFoundException from the launcher is rethrown to the caller rather than handled
     * here.
     */
    @JavascriptInterface
    fun initiateUPIIntent(flows: String, flow: String) {
        checkIfJavaScriptInterfaceAccessible()
        try {
            hostFragment.upiLauncher.launch(UpiIntentRequest(flows.toUri(), flow))
        } catch (e: ActivityNotFoundException) {
            hostFragment.requireContext()
            throw e
        }
    }

    @JavascriptInterface
    fun isAppInstalled(packageName: String): Boolean {
        checkIfJavaScriptInterfaceAccessible()
        return AppUtils.isPackageInstalled(activity, packageName)
    }

    /**
     * Reports true once a non-blank value is stored under pvtKey, the same key name that
     * validateGuestSessionToken writes.
     */
    @JavascriptInterface
    fun isCustomerInitialized(): Boolean {
        checkIfJavaScriptInterfaceAccessible()
        return preferenceStore.getString("pvtKey", "").isNotBlank()
    }

    /**
     * Reads the global developer-options setting, defaulting to 0 when it is absent. Any nonzero
     * value counts as enabled.
     */
    @JavascriptInterface
    fun isDeveloperModeEnabled(): Boolean {
        checkIfJavaScriptInterfaceAccessible()
        return Settings.Secure.getInt(
            activity.contentResolver,
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0
        ) != 0
    }

    @JavascriptInterface
    fun isDeviceLockOrBiometricAvailable(): Boolean {
        checkIfJavaScriptInterfaceAccessible()
        return biometricAuth.authUtil.isAuthenticationAvailable()
    }

    /**
     * Computed once per process and cached under ROOT_CHECK, so later changes to the device are
     * not seen until restart. Checks run cheapest first and stop at the first hit: test-keys in
     * the build tags, then known su paths, then whether which prints anything for su.
     */
    @JavascriptInterface
    fun isDeviceRooted(): Boolean {
        checkIfJavaScriptInterfaceAccessible()
        return cache.getOrPut("ROOT_CHECK") {
            val tags = Build.TAGS
            if (tags != null && tags.contains("test-keys")) return@getOrPut true

            val paths = arrayOf(
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su",
            )
            if (paths.any { File(it).exists() }) return@getOrPut true

            // read returns -1 when which prints nothing, so any first character means su was
            // found. If the process cannot be started or read, runCatching turns the failure into
            // false.
            runCatching {
                val process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
                val firstChar = process?.inputStream?.bufferedReader()?.read()
                process?.destroy()
                firstChar != null && firstChar != -1
            }.getOrDefault(false)
        } as Boolean
    }

    /**
     * True only while a PCI listener is registered; pciSubmitHandler drops calls when none is.
     */
    @JavascriptInterface
    fun isPciSubmitHandlerEnabled(): Boolean {
        checkIfJavaScriptInterfaceAccessible()
        return CustomerHandler.pciListener != null
    }

    @JavascriptInterface
    fun isPersistentStorageLoaded(): Boolean {
        checkIfJavaScriptInterfaceAccessible()
        return true
    }

    /**
     * resolveActivity checks that some app can handle the VIEW intent before starting it, since
     * startActivity would otherwise throw. With no handler, a tracking event is sent and a toast
     * asks the user to install a browser.
     */
    @JavascriptInterface
    fun launchExternalUri(uri: String) {
        checkIfJavaScriptInterfaceAccessible()
        val intent = Intent(Intent.ACTION_VIEW, uri.toUri())
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            eventPublisher.trackBrowserUnavailable()
            ToastUtils.showToast(activity, "Please install chrome browser on this device")
        }
    }

    /**
     * Opens the URI in an in-app browser when InternalBrowser reports support. Otherwise it falls
     * back to the same tracking event and a toast.
     */
    @JavascriptInterface
    fun launchInternalUri(uri: String) {
        checkIfJavaScriptInterfaceAccessible()
        val internalBrowserDelegate = InternalBrowser(activity)
        if (internalBrowserDelegate.isSupported()) {
            internalBrowserDelegate.open(uri.toUri())
        } else {
            eventPublisher.trackBrowserUnavailable()
            ToastUtils.showToast(
                activity,
                "Your default browser does not support this feature. Please use Chrome"
            )
        }
    }

    /**
     * Stored preferences are cleared at once on the bridge thread. Then web data is cleared and
     * the activity is finished on the main thread, so the finish comes only after both clears.
     */
    @JavascriptInterface
    fun logout() {
        checkIfJavaScriptInterfaceAccessible()
        preferenceStore.clearPreservingPartnerCode()
        scope.launch(Dispatchers.Main) {
            hostFragment.sharedPreferenceStore.clearWebData()
            hostFragment.requireActivity().finish()
        }
    }

    /**
     * Only the exact string SUCCESS counts as success. Anything else, including "success", becomes
     * a Failure that carries the status. The result is set in the tracker's own view-model scope.
     */
    @JavascriptInterface
    fun onCopiedCardDetail(status: String) {
        checkIfJavaScriptInterfaceAccessible()
        val result = if (status == "SUCCESS")
            InitiationResult.Empty
        else
            InitiationResult.Failure(status)
        cardDetailTracker.viewModelScope.launch { setCopyCardDetailResult(cardDetailTracker, result) }
    }

    /**
     * Ends the guest session by dropping both in-memory key parameters and the stored private key.
     */
    @JavascriptInterface
    fun onGuestSessionPollingOver() {
        checkIfJavaScriptInterfaceAccessible()
        hostFragment.keyParams = null
        hostFragment.publicKeyParams = null
        hostFragment.sharedPreferenceStore.removePrivateKey()
    }

    /**
     * Forwards the last four digits to the registered listener; with none registered, the call is
     * dropped.
     */
    @JavascriptInterface
    fun pciSubmitHandler(pciLast4: String) {
        checkIfJavaScriptInterfaceAccessible()
        CustomerHandler.pciListener?.onPciSubmitted(pciLast4)
    }

    @JavascriptInterface
    fun removeItem(key: String) {
        checkIfJavaScriptInterfaceAccessible()
        preferenceStore.removePreference(key)
    }

    @JavascriptInterface
    fun selectSIMCard() {
        checkIfJavaScriptInterfaceAccessible()
        simCardHelper.selectSimCard()
    }

    /**
     * Delegates to simCardHelper, passing the slot, text and short code unchanged.
     */
    @Suppress("unused")
    @JavascriptInterface
    fun sendSms(simSlot: Int, smsText: String, shortCode: String) {
        checkIfJavaScriptInterfaceAccessible()
        activity.applicationContext
        simCardHelper.sendSms(simSlot, smsText, shortCode)
    }

    /**
     * Expects a JSON object with a urlList array, for example {"urlList":["a","b"]}. Its elements
     * are appended as strings to the process-wide SdkSingleton.externalUrls, and earlier entries
     * are kept.
     */
    @JavascriptInterface
    fun setExternalUrls(urls: String) {
        checkIfJavaScriptInterfaceAccessible()
        Gson().fromJson(urls, JsonObject::class.java).getAsJsonArray("urlList").mapNotNull {
            it.asString
        }.also {
            SdkSingleton.externalUrls.addAll(it)
        }
    }

    /**
     * Writes to preservedKeys are silently ignored, matching getItem's refusal to read them.
     */
    @JavascriptInterface
    fun setItem(key: String, value: String) {
        checkIfJavaScriptInterfaceAccessible()
        if (key !in preferenceStore.preservedKeys)
            preferenceStore.putString(key, value)
    }

    /**
     * Parses with a Gson instance that uses PartnerPrefConfigDeserializer for SDKRemoteConfigData.
     * A parse failure yields null, and nothing is saved. The outer catch also swallows failures
     * from building Gson or from saving, so the page never sees an error.
     */
    @JavascriptInterface
    fun setSDKRemoteConfig(jsonString: String) {
        checkIfJavaScriptInterfaceAccessible()
        try {
            val gson = GsonBuilder()
                .registerTypeAdapter(
                    SDKRemoteConfigData::class.java,
                    PartnerPrefConfigDeserializer()
                )
                .create()

            val webModel = try {
                gson.fromJson(jsonString, SDKRemoteConfigData::class.java)
            } catch (e: Exception) {
                e.localizedMessage
                null
            }
            webModel?.let {
                preferenceStore.savePartnerConfig(it)
            }
        } catch (e: Exception) {
            e.localizedMessage
        }
    }

    /**
     * Only an exact match with the fragment's guest token stores the current private key,
     * Base64-encoded, under pvtKey; a mismatch does nothing. keyParams must be non-null when the
     * tokens match, because the !! throws otherwise.
     */
    @JavascriptInterface
    fun validateGuestSessionToken(value: String) {
        checkIfJavaScriptInterfaceAccessible()
        if (hostFragment.guestSessionToken == value) {
            hostFragment.sharedPreferenceStore.putString(
                "pvtKey",
                AppUtils.encodeBase64(hostFragment.keyParams!!.encoded)
            )
        }
    }

    /**
     * Returns a fixed version string built into this class.
     */
    @JavascriptInterface
    fun version(): String {
        checkIfJavaScriptInterfaceAccessible()
        return "1.0.14"
    }

    /**
     * Signals that the page is ready, so the host sends the current UI mode event.
     */
    @JavascriptInterface
    fun webAppLoaded() {
        checkIfJavaScriptInterfaceAccessible()
        hostFragment.sendUiModeEvent()
    }

    companion object {
        // Results of expensive checks, such as the root check, kept for the whole process
        @JvmField
        val cache: HashMap<String, Any> = HashMap()
    }
}
