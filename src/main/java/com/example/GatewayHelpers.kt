package com.example

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.webkit.WebView
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import coil.load
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.internal.LinkedTreeMap
import com.prirovia.gateway.R
import io.sentry.Breadcrumb
import org.json.JSONObject

// region maps and JSON
fun <V> MutableMap<String, V>.putEntries(entries: Set<Map.Entry<String, V>>) {
    entries.forEach { put(it.key, it.value) }
}

/** The props as Mixpanel takes them: entries without a value are left out. */
@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.toHashMap(): HashMap<String, Any> = HashMap(filterValues { it != null } as Map<String, Any>)

fun LinkedTreeMap<*, *>.stringOrNull(key: String): String? = this[key]?.toString()

fun LinkedTreeMap<*, *>.booleanOrNull(key: String): Boolean? = when (val value = this[key]) {
    is Boolean -> value
    is String -> value.toBooleanStrictOrNull()
    else -> null
}

fun String.appendParam(key: String, value: String?): String =
    this + (if (endsWith("?") || endsWith("&")) "" else if (contains("?")) "&" else "?") + key + "=" + Uri.encode(value ?: "")

object JsonUtils {
    fun optString(json: JSONObject, key: String): String? = if (json.isNull(key)) null else json.optString(key)
}
// endregion

object GatewayTheme {
    /** The gateway's screens draw under its own theme. */
    fun setup(activity: Activity) = activity.setTheme(R.style.Theme_PriroviaGateway)
}

object SharedPrefsHelper {
    fun getPrefs(context: Context, name: String): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getEncryptedSharedPreferences(context: Context, name: String): SharedPreferences = EncryptedSharedPreferences.create(
        context, "$name.secure",
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    fun putString(prefs: SharedPreferences, key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun setPreference(prefs: SharedPreferences, key: String, value: String) = putString(prefs, key, value)

    fun setPreference(prefs: SharedPreferences, key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}

object ScreenHelpers {
    /** The activity that the broker's login is started from. */
    fun create(activity: Activity): Activity = activity

    /** The consent text as HTML, with the blocks between [startTag] and [endTag] (matched by [regex]) left out. */
    fun fromHtml(context: Context, html: String, regex: String, startTag: String, endTag: String): CharSequence {
        val text = if (html.contains(startTag) && html.contains(endTag)) html.replace(Regex(regex, RegexOption.DOT_MATCHES_ALL), "") else html
        return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
    }

    fun isValidColor(color: String?): Boolean = color != null && runCatching { Color.parseColor(color) }.isSuccess

    /** The colour with the opacity as its alpha, as #AARRGGBB. */
    fun applyOpacity(opacity: Double, color: String?): String? {
        if (!isValidColor(color)) return null
        val rgb = Color.parseColor(color) and 0xFFFFFF
        return String.format("#%02X%06X", (opacity.coerceIn(0.0, 1.0) * 255).toInt(), rgb)
    }

    fun blendColors(from: Int, to: Int, fraction: Float): Int {
        val f = fraction.coerceIn(0f, 1f)
        fun mix(shift: Int) = (((from shr shift) and 0xFF) * (1 - f) + ((to shr shift) and 0xFF) * f).toInt() shl shift
        return mix(24) or mix(16) or mix(8) or mix(0)
    }
}

/** What this device offers for opening the broker's pages. */
class CompatibilityChecker private constructor(private val packageManager: PackageManager) {
    data class InstallInfo(val isAppInstalled: Boolean, val packageName: String?)

    /** The package of a browser that serves custom tabs, if any. */
    val customTabsPackage: String?
        get() = packageManager.queryIntentServices(Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION), 0).firstOrNull()?.serviceInfo?.packageName

    fun isSupported(): Boolean = customTabsPackage != null

    val preferredBrowserName: String
        get() = packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://")), 0)
            ?.activityInfo?.packageName ?: "NA"

    fun toMap(): Map<String, String> = mapOf("customTabsSupported" to isSupported().toString(), "preferredBrowser" to preferredBrowserName)

    companion object {
        fun forPackageManager(packageManager: PackageManager) = CompatibilityChecker(packageManager)

        /** Whether the broker's app is installed, when [shouldCheck]. */
        fun checkInstall(shouldCheck: Boolean, packageManager: PackageManager, packageName: String?): Pair<Boolean, InstallInfo> {
            val installed = shouldCheck && packageName != null &&
                runCatching { packageManager.getPackageInfo(packageName, 0) }.isSuccess
            return installed to InstallInfo(installed, packageName)
        }
    }
}

object CustomTabLauncher {
    fun launchInBrowser(activity: Activity, uri: Uri, session: CustomTabsSession? = null) =
        (session?.let { CustomTabsIntent.Builder(it) } ?: CustomTabsIntent.Builder()).build().launchUrl(activity, uri)

    /** Opens [uri] in a tab of a session with the browser's custom tabs service, whose navigation events go to [onEvent]; the connection is to be unbound. */
    fun launchInSession(activity: Activity, uri: Uri, onEvent: (Int) -> Unit) = object : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) =
            launchInBrowser(activity, uri, client.newSession(object : CustomTabsCallback() {
                override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) = onEvent(navigationEvent)
            }))

        override fun onServiceDisconnected(name: ComponentName) {}
    }.also { CustomTabsClient.bindCustomTabsService(activity, CompatibilityChecker.forPackageManager(activity.packageManager).customTabsPackage, it) }
}

/** The broker's page in a custom tab, with the origins that the transaction allows. */
class BrokerCustomTab private constructor(private val activity: Activity) {
    val customTabEvents: LiveData<Int> = MutableLiveData()
    val origins: MutableLiveData<List<String>> = MutableLiveData()

    fun loadUrl(uri: Uri, allowedOrigins: List<String>) {
        CustomTabLauncher.launchInBrowser(activity, uri)
        origins.value = allowedOrigins
    }

    companion object {
        fun create(activity: Activity) = BrokerCustomTab(activity)
    }
}

object DeepLinks {
    fun launchDeepLink(link: String, activity: Activity): Boolean = try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

object BrokerNames {
    fun leprechaunName() = "leprechaun"

    fun getDisplayName(broker: String): String? =
        GatewayGraph.getInstance().repository.brokerConfigs.find { it.broker == broker }?.brokerDisplayName
}

object GatewayLogos {
    /** The gateway's logo on the brand CDN, small for headers. */
    fun logoUrl(gateway: String?, small: Boolean): String =
        "https://cdn.brand-assets.example/gateway/${gateway ?: "gateway"}-logo${if (small) "-small" else ""}.png"
}

object ImageLoader {
    /** Loads [url] with Glide, or with Coil where Glide fails, and reports the failure. */
    fun loadInto(view: ImageView, url: String, activity: Activity, viewModel: BaseViewModel, breadcrumb: Breadcrumb, tag: String) {
        try {
            Glide.with(activity).load(assetUrl(url)).into(view)
        } catch (e: Exception) {
            view.load(assetUrl(url))
            viewModel.captureSentryError(false, e.toString(), "Image loading failed", null, "NA", breadcrumb, tag, "$tag image loading failed")
        }
    }
}

object InterpolatorFactory {
    fun create(context: Context): Interpolator = DecelerateInterpolator()
}

object JsBridgeInstaller {
    fun install(webView: WebView, bridge: Any): WebView = webView.applyDefaultSettings().apply { addJavascriptInterface(bridge, "AndroidBridge") }
}

object GatewayUiHelper {
    /** The configuration's copy with the distributor and broker put in. */
    fun processInput(input: String, repo: PriroviaApi): String =
        input.replace("<DISTRIBUTOR>", repo.priroviaName).replace("<BROKER>", BrokerNames.getDisplayName(repo.targetBroker) ?: repo.targetBroker)

    /** The gateway's own loader animation. */
    fun loadAnimation(view: LottieAnimationView, repo: PriroviaApi) {
        view.setAnimation(
            when {
                repo.currentGateway.contains("tickertape") -> R.raw.tickertape_loader
                repo.currentGateway.contains("dm") -> R.raw.dm_loader
                repo.currentGateway.contains("prirovia") -> R.raw.prirovia_loader
                else -> R.raw.gateway_loader
            }
        )
        view.playAnimation()
    }
}

object ResultDataBuilder {
    /** The error data handed to the partner: the transaction's data with its id. */
    fun build(viewModel: BaseViewModel, data: String?, repo: PriroviaApi): String? {
        val json = data?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return data
        return json.put("transactionId", repo.transactionId).toString()
    }
}

fun Activity.runAfterDelay(delayMillis: Long, action: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({ if (!isFinishing) action() }, delayMillis)
}

@SuppressLint("SetJavaScriptEnabled")
fun WebView.applyDefaultSettings(): WebView = apply {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.setSupportMultipleWindows(true)
    settings.javaScriptCanOpenWindowsAutomatically = true
}

fun View.animateSlide(from: Any?, duration: Long, interpolator: Interpolator, isReverse: Boolean, onEnd: () -> Unit) {
    val distance = (from as? Number)?.toFloat() ?: resources.displayMetrics.heightPixels.toFloat()
    translationY = if (isReverse) distance else 0f
    animate().translationY(if (isReverse) 0f else distance).setDuration(duration).setInterpolator(interpolator)
        .withEndAction(onEnd).start()
}

fun View.animateAlpha(duration: Int, onAnimEnd: ((Float) -> Unit)? = null) {
    ValueAnimator.ofFloat(0f, 1f).apply {
        this.duration = duration.toLong()
        addUpdateListener {
            alpha = it.animatedValue as Float
            onAnimEnd?.invoke(it.animatedValue as Float)
        }
    }.start()
}

fun View.animateFade(duration: Int) {
    animate().alpha(0f).setDuration(duration.toLong()).withEndAction { visibility = View.GONE }.start()
}

fun View.applyClickable(clickable: Boolean) {
    isClickable = clickable
    isFocusable = clickable
}

fun Context.isPlayServicesAvailable(): Boolean =
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS

fun ActivityResult.isSuccessful(): Boolean = resultCode == Activity.RESULT_OK

/** The one-time password in an SMS: the first match of [regex], or the first run of 4 to 8 digits. */
fun String.extractOtp(regex: String?): String =
    Regex(regex?.takeIf { it.isNotEmpty() } ?: "\\d{4,8}").find(this)?.value ?: ""

