/*
 * Hosts the SDK's web app in a WebView and connects it to native features. onCreate builds the
 * preference store, crash monitor, web context service and biometric provider. onViewCreated then
 * finds the views and creates the EventPublisher that later steps and callbacks share. It builds
 * the JS bridge, themes and configures the WebView, and either shows a rooted-device error or
 * loads a start route picked from deep-link arguments. Results from the UPI app, the Yes Bank
 * device-token and SMS flows and the media picker come back through activity-result launchers and
 * reach the page as published events.
 */
package one.upswing.sdk

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import java.lang.ref.WeakReference
import one.upswing.sdk.partner.UpswingTheme
import one.upswing.sdk.util.BiometricAuthProvider
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters

class HostFragment : Fragment() {
    internal var webView: WebView? = null
    private var errorLayout: LinearLayout? = null
    private var errorMessageView: TextView? = null
    private var retryButton: Button? = null
    private var webViewLayout: LinearLayout? = null
    private var pendingValue: String? = null

    /**
     * Ed25519 key pair restored in onViewCreated from the "pvtKey" preference; both stay null when
     * no key is stored.
     */
    internal var keyParams: Ed25519PrivateKeyParameters? = null
    internal var publicKeyParams: Ed25519PublicKeyParameters? = null
    internal var guestSessionToken: String = ""
    internal lateinit var sharedPreferenceStore: SecurePreferenceStore

    private lateinit var biometricAuthLifecycleObserverProvider: BiometricAuthProvider
    private lateinit var permissionUtil: PermissionRequester
    private lateinit var deviceInfo: DeviceInfoProvider
    private lateinit var smsUtil: SimCardHelper
    private lateinit var jsEntryPoint: JSEntryPoint
    internal lateinit var publishEventHandler: EventPublisher
    private lateinit var jsInterfaceProxy: JsInterfaceProxy
    /**
     * Set true only after the outward-SMS retry succeeds, copied into the next token response,
     * then reset to false once that response is published.
     */
    private var yesBankSuccess: Boolean = false
    /**
     * Last Yes Bank request launched, kept so a DB009 failure can relaunch with it and the SMS
     * retry can copy it with a new registration reference number.
     */
    private lateinit var mYesBankRequestDataWrapper: YesBankRequestDataWrapper
    private var retryCount = 0
    /**
     * The picker result is handed to this callback by filePickerLauncher; while it is null the
     * result is dropped.
     */
    internal var filePathCallback: ValueCallback<Array<Uri>>? = null
    private lateinit var upswingCrashMonitor: CrashMonitor

    internal lateinit var webContextService: WebContextService


    /**
     * Lazy because getString needs an attached context, so the resource is read on first use
     * rather than at construction.
     */
    private val baseUrl: String by lazy { getString(R.string.upswing_web_app_url) }
    private val tag = HostFragment::class.java.simpleName

    /**
     * Scoped to the activity, so every fragment of the same activity that asks for
     * CardDetailTracker gets this same instance.
     */
    private val cardDetailTracker by lazy {
        ViewModelProvider(requireActivity())[CardDetailTracker::class.java]
    }

    /**
     * Registered as a property initializer because the Activity Result API needs launchers
     * registered before the fragment is created. The callback uses publishEventHandler, which
     * exists only after onViewCreated.
     */
    internal val upiLauncher = registerForActivityResult(UpiLaunchContract()) { result ->
        // UPI app returned; the result is not parsed here
        publishEventHandler.publish(EventType.RETURNED_FROM_UPI_APP, "")
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // No-op while webView is null, so this must run after the view lookup in onViewCreated.
        webView?.settings?.apply {
            // allowing javascript preferences
            javaScriptEnabled = true
            // no file access from the webView
            allowFileAccess = false
            // no content access from the webView
            allowContentAccess = false
            domStorageEnabled = true
        }
        webView?.webViewClient =
            WebClient(
                requireContext(),
                publishEventHandler,
                {},
                { error -> logWebError(error) },
                upswingCrashMonitor
            )
        // File-chooser requests from the page go through FilePickerHandler, which holds this
        // fragment and so can reach filePickerLauncher and filePathCallback.
        webView?.webChromeClient = ChromeClient(FilePickerHandler(this))
        // Page scripts reach jsEntryPoint's exposed methods as window.AndroidBridge, so
        // jsEntryPoint must be built before this call.
        webView?.addJavascriptInterface(jsEntryPoint, "AndroidBridge")

        // Returning true consumes every long press, which stops the default text-selection and
        // context-menu handling.
        webView?.setOnLongClickListener { true }
        webView?.isLongClickable = false
        webView?.isHapticFeedbackEnabled = false
        // turning off inspect element
        WebView.setWebContentsDebuggingEnabled(false)
        // CookieManager is a process-wide singleton, but this setting applies only to the given
        // WebView; with a null webView this still runs.
        CookieManager.getInstance()
            .setAcceptThirdPartyCookies(webView, true)
    }

    /**
     * Destroys the WebView before dropping the references, so no page keeps running after the view
     * is gone; later calls that go through webView?. become no-ops.
     */
    internal fun releaseViews() {
        webView?.destroy()
        webView = null
        errorLayout = null
        errorMessageView = null
        retryButton = null
        webViewLayout = null
    }

    private fun applyThemeColors() {
        // Resolve the active look-and-feel using the SDK's persisted setting,
        // then apply colors from the partner-provided theme (or defaults).
        val resolvedTheme = resolveTheme()
        // Each of the four colors is looked up in the partner theme for the resolved mode and one
        // attribute, with a companion hex constant passed to parseColorOrDefault as the default.
        val primaryColor = sharedPreferenceStore.parseColorOrDefault(
            sharedPreferenceStore.partnerTheme.color(
                resolvedTheme,
                UpswingAttribute.BRAND_PRIMARY
            ), DEFAULT_BRAND_PRIMARY
        )
        val brandOnPrimary = sharedPreferenceStore.parseColorOrDefault(
            sharedPreferenceStore.partnerTheme.color(
                resolvedTheme,
                UpswingAttribute.BRAND_ON_PRIMARY
            ), DEFAULT_BRAND_ON_PRIMARY
        )
        val backgroundColor = sharedPreferenceStore.parseColorOrDefault(
            sharedPreferenceStore.partnerTheme.color(
                resolvedTheme,
                UpswingAttribute.BRAND_BACKGROUND
            ), DEFAULT_BRAND_BACKGROUND
        )
        val onBackgroundColor = sharedPreferenceStore.parseColorOrDefault(
            sharedPreferenceStore.partnerTheme.color(
                resolvedTheme,
                UpswingAttribute.BRAND_ON_BACKGROUND
            ), DEFAULT_BRAND_ON_BACKGROUND
        )

        // Both containers get the background color, the retry button gets primary with on-primary
        // text, and the message text gets on-background.
        webViewLayout?.backgroundTintList = ColorStateList.valueOf(backgroundColor)
        retryButton?.backgroundTintList = ColorStateList.valueOf(primaryColor)
        retryButton?.setTextColor(ColorStateList.valueOf(brandOnPrimary))
        errorMessageView?.setTextColor(ColorStateList.valueOf(onBackgroundColor))
        errorLayout?.backgroundTintList = ColorStateList.valueOf(backgroundColor)
        // paint the webView background too
        webView?.setBackgroundColor(backgroundColor)
    }

    /**
     * SYSTEM is resolved first, so the page only ever receives DARK or LIGHT, for example
     * {"activeThemeMode": "DARK"} when the setting is SYSTEM and night mode is on.
     */
    internal fun sendUiModeEvent() {
        val resolvedTheme = resolveTheme()
        val mode = if (resolvedTheme == UpswingTheme.DARK) "DARK" else "LIGHT"
        val data = mapOf("activeThemeMode" to mode)
        publishEventHandler.publish(EventType.ACTIVE_UI_MODE, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // lock fragment always in portrait
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * A SYSTEM theme setting follows a night-mode switch only through this path, which updates
     * both the page event and the native colors.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Apply the new night mode.
        sendUiModeEvent()
        applyThemeColors()
    }

    /**
     * These helpers are built here rather than in onViewCreated because applyThemeColors,
     * resolveTheme and the WebView client read them during view setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        biometricAuthLifecycleObserverProvider = BiometricAuthProvider(requireActivity(), requireActivity().activityResultRegistry)
        // The auth observer is tied to this fragment's lifecycle and not to the activity's.
        lifecycle.addObserver(biometricAuthLifecycleObserverProvider.authUtil)
        sharedPreferenceStore = SecurePreferenceStore.factory.getInstance(WeakReference(requireActivity().applicationContext))
        upswingCrashMonitor = CrashMonitor.factory.getInstance(WeakReference(requireContext()))
        webContextService = WebContextService.getInstance(WeakReference(requireContext()))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.upswing_web_view_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    override fun onDetach() {
        super.onDetach()
        // remove activity orientation lock
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Falls back to baseUrl before the view exists, after releaseViews, or while the WebView has
     * no URL.
     */
    fun getCurrentUrl(): String {
        return webView?.url ?: baseUrl
    }

    fun getUserAgent(): String {
        return webView?.settings?.userAgentString ?: "NA"
    }

    /**
     * Relies on onViewCreated having set publishEventHandler; onResume always follows it in the
     * fragment lifecycle.
     */
    override fun onResume() {
        super.onResume()
        publishEventHandler.publish(EventType.FRAGMENT_RESUMED, emptyMap<String, String>())
    }

    override fun onStop() {
        super.onStop()
        // The flag is cleared after unregistering so a second onStop does not unregister again,
        // which would throw IllegalArgumentException.
        if (smsUtil.registered) {
            smsUtil.context.unregisterReceiver(smsUtil.smsReceiver)
            smsUtil.registered = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView = view.findViewById(ViewIds.upswing_web_view)

        errorLayout = view.findViewById(ViewIds.error_layout)
        errorMessageView = errorLayout?.findViewById(ViewIds.error_msg_tv)
        retryButton = errorLayout?.findViewById(ViewIds.retry_button)
        // The separate go-back control is hidden, because showErrorState reuses the retry button
        // for every action, including "Go back".
        errorLayout?.findViewById<TextView>(ViewIds.btn_go_back)?.isVisible = false

        webViewLayout = view.findViewById(ViewIds.upswing_web_view_fragment_layout)

        // Built right after the view lookup because every step below, and later lifecycle
        // callbacks, publish through it.
        publishEventHandler = EventPublisher(this, webView)

        deviceInfo = DeviceInfoProvider(requireActivity())

        permissionUtil = PermissionRequester(WeakReference(this), sharedPreferenceStore)

        // Notify persistent storage file is loaded
        publishEventHandler.publish(EventType.PERSISTENT_STORAGE_FILE_LOADED, emptyMap<String, String>())

        // partnerCode is read once here; later changes in the store do not reach this proxy.
        jsInterfaceProxy = JsInterfaceProxy(baseUrl, sharedPreferenceStore.partnerCode)

        // Initialize the SMS messenger
        smsUtil = SimCardHelper(requireActivity(), publishEventHandler)

        // Must exist before setupWebView, which registers it as the AndroidBridge interface.
        jsEntryPoint = JSEntryPoint(
            requireActivity(),
            this,
            permissionUtil,
            sharedPreferenceStore,
            deviceInfo,
            lifecycleScope,
            publishEventHandler,
            jsInterfaceProxy,
            biometricAuthLifecycleObserverProvider,
            smsUtil,
            cardDetailTracker = cardDetailTracker
        )
        // Needs the views found above and sharedPreferenceStore from onCreate.
        applyThemeColors()
        // setup webView
        setupWebView()

        // A key is restored only when the stored value is not blank; it is stored as Base64 and
        // read from offset 0 of the decoded bytes.
        if (sharedPreferenceStore.getString("pvtKey", "").isNotBlank()) {
            keyParams = Ed25519PrivateKeyParameters(AppUtils.decodeBase64(sharedPreferenceStore.getString("pvtKey", "")), 0)
            publicKeyParams = keyParams?.generatePublicKey()
        }

        // A rooted device never gets a page load: the error layout replaces the WebView and its
        // button finishes the activity.
        if (jsEntryPoint.isDeviceRooted()) {
            upswingCrashMonitor.reporter.reportRootedDevice()

            showErrorState("Rooted device not supported", "Go back") {
                requireActivity().finish()
            }
        } else {
            // Arguments come from newInstance(action, webRoute). Without them fromDeepLink is null
            // and the default route is used.
            var fromDeepLink : Boolean? =arguments?.getBoolean("is_fromDeep_link", false)
            var deepLinkTargetAction :String?=null
            var  webRoute: String ="pciInput"
            if(fromDeepLink==true){
                deepLinkTargetAction = arguments?.getString("deep_link_action")
                webRoute = arguments?.getString("deep_link_web_route") ?: "pciInput"
            }
            publishEventHandler.publish(EventType.CUSTOMER_INITIALIZER_SET, emptyMap<String, String>())
            val partnerCode = sharedPreferenceStore.partnerCode
            // Only an action that contains "webview" uses the deep-link route. For example, action
            // "open_webview" with route "cards" loads baseUrl/cards, while any other action
            // ignores the route and loads pciInput with the partner code.
            if(fromDeepLink == true && deepLinkTargetAction?.contains("webview")==true ){
                loadPath("$webRoute")

            }
            else{
                loadPath("pciInput?partnerCode=$partnerCode")
            }
        }

        //handle back press
        try {

            // register a callback with the OnBackPressedDispatcher
            // ---------- System Back Callback ----------
            val backCallback = object : OnBackPressedCallback(true) {
                // With no history the callback disables itself and re-dispatches, so the next
                // callback or the default back behavior handles the press.
                override fun handleOnBackPressed() {
                    if (webView?.canGoBack() == true) webView?.goBack()
                    else { isEnabled = false; requireActivity().onBackPressedDispatcher.onBackPressed() }
                }
            }
            // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed
            // and a new view registers a fresh one.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        } catch (e: Exception) {
            e.message
        }
    }


    /**
     * The stored mode defaults to LIGHT. A stored string that is not an UpswingTheme name makes
     * valueOf throw IllegalArgumentException.
     */
    private fun resolveTheme(): UpswingTheme {
        val selected = when (
            UpswingTheme.valueOf(
                sharedPreferenceStore.getString(
                    KEY_UPSWING_WEB_UI_THEME_MODE,
                    UpswingTheme.LIGHT.name
                )
            )
        ) {
            UpswingTheme.LIGHT -> UpswingTheme.LIGHT
            UpswingTheme.DARK -> UpswingTheme.DARK
            UpswingTheme.SYSTEM -> {
                // follow system settings
                if (isSystemInDarkTheme()) {
                    UpswingTheme.DARK
                } else {
                    UpswingTheme.LIGHT
                }
            }
        }
        return selected
    }

    private fun isSystemInDarkTheme(): Boolean {
        val context: Context = requireActivity()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            // On API 28 and above, an explicit night-mode YES means dark and NO means light; any
            // other mode, such as auto, falls back to the configuration's night flag. Below 28,
            // only the configuration flag is used.
            uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES || (uiModeManager.nightMode != UiModeManager.MODE_NIGHT_NO &&
                (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
        } else {
            (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
    }


    /**
     * Joins with a slash: for base B and path "pciInput?partnerCode=X" the URL is
     * B/pciInput?partnerCode=X. Nothing loads while webView is null.
     */
    private fun loadPath(path: String) {
        webView?.loadUrl("$baseUrl/${path}");
    }


    /**
     * The retry button's text and click action are replaced on each call, so only the latest
     * action runs.
     */
    private fun showErrorState(message: String, buttonText: String, action: () -> Unit) {
        webView?.isVisible = false
        errorLayout?.isVisible = true
        errorMessageView?.text = message
        retryButton?.text = buttonText
        retryButton?.setOnClickListener { action() }
    }

    /**
     * Called from the WebClient error callback set in setupWebView; it only logs and does not
     * change the UI.
     */
    fun logWebError(result: WebViewErrorData) {
        upswingCrashMonitor.reporter.logMessage("onReceivedError-> error code: ${result.errorCode}, errorDesc: ${result.errorDesc} , url: ${result.currentUrl}")

    }

    /**
     * Stores the request first so the DB009 path in yesBankLauncher can relaunch it even after
     * this call returns.
     */
    fun startYesBankRequest(data: YesBankRequestDataWrapper) {
        mYesBankRequestDataWrapper = data
        try {
            yesBankLauncher.launch(mYesBankRequestDataWrapper)
        } catch (e: Exception) {
            e.message
            upswingCrashMonitor.reporter.logException(e)
            val message = "${e.message}"

            // A launch failure is reported in the same response shape as a success, with status
            // "ERROR", no token or reference, the success flag false and the exception message.
            val device_token_generation_failed_data = JsResponseYesBankDeviceToken(
                "ERROR",
                "",
                null,
                null,
                false,
                message
            )
            publishEventHandler.publish(
                EventType.YES_BANK_TOKEN_GENERATION_FAILED, device_token_generation_failed_data
            )
        }
    }

    /**
     * Registered at construction like the other launchers, before the fragment is created.
     */
    private val yesBankLauncher =
        registerForActivityResult(YesBankRequestContract()) { result: YesBankResult<YesBankDeviceToken> ->
            when (result) {
                is YesBankResult.Success -> {

                    val deviceTokenData = result.data

                    // yesBankSuccess is true here only when this token follows a successful
                    // outward-SMS retry.
                    val device_token_generated_data = JsResponseYesBankDeviceToken(
                        "SUCCESS",
                        deviceTokenData.statusCode,
                        deviceTokenData.deviceToken,
                        deviceTokenData.yppReferenceNumber,
                        yesBankSuccess,
                        deviceTokenData.msg
                    )
                    publishEventHandler.publish(
                        EventType.YES_BANK_TOKEN_RECEIVED, device_token_generated_data
                    )
                    yesBankSuccess = false

                }

                is YesBankResult.Failure -> {

                    // Only status code DB009 starts the outward-SMS flow with the stored request;
                    // every other failure goes straight to the page as an error.
                    if (result.error.statusCode == "DB009") {
                        yesBankRetryLauncher.launch(mYesBankRequestDataWrapper)
                    } else {
                        publishEventHandler.publishYesBankError(result.error)
                    }
                }
            }
        }
    private val yesBankRetryLauncher =
        registerForActivityResult(SendOutwardSmsContract()) { result: YesBankResult<YesBankSendOutwardSMSResponse> ->
            when (result) {
                is YesBankResult.Success -> {
                    // The flag is set before relaunching, so the next token success reports it.
                    yesBankSuccess = true
                    // The relaunch reuses the stored request with only the registration reference
                    // number replaced, and goes back through startYesBankRequest, which stores the
                    // new copy.
                    startYesBankRequest(mYesBankRequestDataWrapper.copy(registrationReferenceNumber = result.data.registrationReferenceNumber))
                }

                is YesBankResult.Failure -> {
                    publishEventHandler.publishYesBankError(result.error)
                }
            }
        }

    /**
     * Lets the user pick several images or videos. An empty list, which is also what a cancel
     * returns, is passed on as null, and WebView treats that as a cancelled file choice.
     */
    internal val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia()
    ) { uris: List<Uri> ->
        if (uris.isNotEmpty()) {
            filePathCallback?.onReceiveValue(uris.toTypedArray())
        } else {
            filePathCallback?.onReceiveValue(null)
        }
    }

    internal fun onSdkExit() = SdkExitAction(this).run()

    companion object {
        // Creates a fragment with no arguments, so onViewCreated loads the default pciInput route.
        fun newInstance() = HostFragment()

        // Sets the three argument keys that onViewCreated reads to pick the start route.
        fun newInstance(action: String, webRoute: String) = HostFragment().apply {
            arguments = bundleOf("is_fromDeep_link" to true, "deep_link_action" to action, "deep_link_web_route" to webRoute)
        }

        // Fallback hex colors used by applyThemeColors when the partner theme gives no usable
        // value.
        private const val DEFAULT_BRAND_PRIMARY = "#373084"
        private const val DEFAULT_BRAND_ON_PRIMARY = "#FFFFFF"
        private const val DEFAULT_BRAND_BACKGROUND = "#FFFFFF"
        private const val DEFAULT_BRAND_ON_BACKGROUND = "#000000"
        private const val KEY_UPSWING_WEB_UI_THEME_MODE = "upswing_web_ui_theme_mode"
    }
}
