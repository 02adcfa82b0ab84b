/*
 * Hosts the SDK's entry screen. On creation it binds the views, sets up crash monitoring, a web
 * context and a biometric lifecycle observer, applies partner theme colors, and then either sets
 * the status bar color or shows a no-internet panel. After creation and on each new intent,
 * handleIntent builds route data from the deep-link extras and passes a fragment launcher to the
 * biometric authenticate call. The error panel's visibility is shared state: while it shows,
 * handleIntent starts nothing.
 */
package one.upswing.sdk.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import java.lang.ref.WeakReference
import one.upswing.sdk.BiometricFailureCallback
import one.upswing.sdk.Connectivity
import one.upswing.sdk.CrashMonitor
import one.upswing.sdk.DeepLinkFragmentLauncher
import one.upswing.sdk.LayoutIds
import one.upswing.sdk.SecurePreferenceStore
import one.upswing.sdk.ThemeColorResolver
import one.upswing.sdk.ViewIds
import one.upswing.sdk.WebContextService
import one.upswing.sdk.WrongBiometricLogger
import one.upswing.sdk.partner.UpswingTheme
import one.upswing.sdk.ui.util.UpswingDeeplinkData
import one.upswing.sdk.util.BiometricAuthProvider

/**
 *
 * This activity handles webview launching logic for supported deeplinks and other functionalities.
 */
class UpswingActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate. Its authUtil is added as a lifecycle observer and receives every
     * authenticate call from handleIntent.
     */
    lateinit var biometricAuthLifecycleObserverProvider: BiometricAuthProvider
    /**
     * Assigned in onCreate before the first applyTheme. It holds the theme mode, the partner
     * colors and the status bar color read here.
     */
    lateinit var sharedPreferenceStore: SecurePreferenceStore
    /**
     * These view handles are bound with non-null assertions in onCreate, so a layout missing any
     * of these ids throws there.
     */
    lateinit var containerLayout: LinearLayout
    lateinit var internetErrorLayout: LinearLayout
    lateinit var retryBtn: Button
    lateinit var gotBackTextBtn: TextView
    lateinit var errorMsgTv: TextView

    /**
     * Reapplies colors so that SYSTEM mode follows day/night changes. Android calls this only for
     * the configuration changes the activity declares it handles itself.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyTheme(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_upswing)
        containerLayout = findViewById<LinearLayout>(ViewIds.upswing_activity_container_layout)!!
        internetErrorLayout = findViewById<LinearLayout>(ViewIds.no_intenert_error_layout)!!
        retryBtn = findViewById<Button>(ViewIds.retry_button)!!
        gotBackTextBtn = findViewById<TextView>(ViewIds.btn_go_back)!!
        errorMsgTv = findViewById<TextView>(ViewIds.error_msg_tv)!!
        // The panel starts hidden. handleIntent treats its visibility as the offline flag, so it
        // must be set before onPostCreate.
        internetErrorLayout.visibility = View.GONE
        // Called for its side effect of creating or fetching the crash monitor; the result is
        // discarded.
        CrashMonitor.factory.getInstance(WeakReference(this))
        WebContextService.getInstance(WeakReference(this))
        // Built here so that authUtil exists when onPostCreate first calls handleIntent.
        biometricAuthLifecycleObserverProvider = BiometricAuthProvider(this, activityResultRegistry)
        lifecycle.addObserver(biometricAuthLifecycleObserverProvider.authUtil)

        // Obtained through the application context rather than this activity.
        sharedPreferenceStore =
            SecurePreferenceStore.factory.getInstance(WeakReference(applicationContext))
        // Must follow the store assignment above, because applyTheme reads sharedPreferenceStore
        // and a lateinit read before assignment throws.
        applyTheme(resources.configuration)

        if (Connectivity.isConnected(this)) {
            try {
                @ColorInt val statusBarColor =
                    sharedPreferenceStore.prefs.getInt("status_bar_color", Color.BLACK)
                window.statusBarColor = statusBarColor
            } catch (exception: Exception) {
                exception.message
            }
        } else {
            // When offline, the retry panel is shown, and its visibility also makes handleIntent
            // skip authentication.
            showErrorLayout()
        }
    }

    /**
     * Reveals the panel and wires its two controls to the companion handlers, passing this
     * activity explicitly.
     */
    private fun showErrorLayout() {
        internetErrorLayout.visibility = View.VISIBLE
        retryBtn.setOnClickListener {
            // Handle retry button click
            onRetryClick(this, it)
        }
        gotBackTextBtn.setOnClickListener {
            onGoBackClick(this, it)
        }
        gotBackTextBtn.visibility = View.VISIBLE
    }

    /**
     * The new intent is not stored with setIntent, so intent still returns the one that started
     * this activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Runs handleIntent once per creation, after onCreate and onStart, when the views, the store
     * and the auth provider all exist.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null || internetErrorLayout.visibility == View.VISIBLE) return
        val isDeepLinkTriggered =
            intent.getBooleanExtra("start_upswing_act_via_deep_link", false)
        val data: UpswingDeeplinkData = if (isDeepLinkTriggered) {
            val action = intent.action
            val data =
                intent.getStringExtra("deeplink_value_sent_via_partner")?.toUri()
            if (action == Intent.ACTION_VIEW && data != null) {
                // Reparses the same extra, which is non-null here because data was checked.
                val receivedDataFromDeepLink =
                    intent.getStringExtra("deeplink_value_sent_via_partner")
                        ?.toUri()
                UpswingDeeplinkData(
                    action = receivedDataFromDeepLink?.getQueryParameter("action")
                        ?: "webview",
                    webRoute = receivedDataFromDeepLink?.getQueryParameter("redirect")
                        ?: "pciInput"
                )
            } else {
                // The flag is set, but the action is not VIEW or the link is missing, so the
                // default route is used.
                UpswingDeeplinkData(
                    action = "webview",
                    webRoute = "pciInput"
                )

            }
        } else {
            UpswingDeeplinkData(
                action = "webview",
                webRoute = "pciInput"
            )

        }
        // Opening the route is handed to authUtil together with failure and wrong-attempt
        // handlers. fromDeepLink reflects only the flag, even when the default route was chosen.
        biometricAuthLifecycleObserverProvider.authUtil.authenticate(
            DeepLinkFragmentLauncher(
                activity = this,
                fromDeepLink = isDeepLinkTriggered,
                deeplinkData = data
            ),
            BiometricFailureCallback(this),
            WrongBiometricLogger(this)
        )
    }

    private fun applyTheme(newConfig: Configuration) {
        // valueOf throws for any stored string that is not exactly LIGHT, DARK or SYSTEM.
        val preferredTheme =
            UpswingTheme.valueOf(
                sharedPreferenceStore.getString("upswing_web_ui_theme_mode", UpswingTheme.LIGHT.name)
            )
        val appliedTheme: UpswingTheme = when (preferredTheme) {
            UpswingTheme.LIGHT -> UpswingTheme.LIGHT
            UpswingTheme.DARK -> UpswingTheme.DARK
            // SYSTEM follows the night bits of uiMode: night-yes gives DARK, while night-no or
            // undefined gives LIGHT.
            UpswingTheme.SYSTEM -> when (newConfig.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)) {
                Configuration.UI_MODE_NIGHT_YES -> UpswingTheme.DARK
                Configuration.UI_MODE_NIGHT_NO -> UpswingTheme.LIGHT
                else -> UpswingTheme.LIGHT
            }
        }

        // ThemeColorResolver is queried with indices 1 to 4 for the four values below, and
        // parseColorOrDefault supplies each hex fallback, for example #373084 for the button.
        val buttonColor = sharedPreferenceStore.parseColorOrDefault(
            ThemeColorResolver.themeColor(
                sharedPreferenceStore.partnerTheme,
                appliedTheme, 1
            ), "#373084"
        )
        val buttonTextColor = sharedPreferenceStore.parseColorOrDefault(
            ThemeColorResolver.themeColor(
                sharedPreferenceStore.partnerTheme,
                appliedTheme,
                2
            ), "#FFFFFF"
        )
        val webviewBgColor = sharedPreferenceStore.parseColorOrDefault(
            ThemeColorResolver.themeColor(
                sharedPreferenceStore.partnerTheme,
                appliedTheme, 3
            ), "#FFFFFF"
        )
        val webviewTextColor = sharedPreferenceStore.parseColorOrDefault(
            ThemeColorResolver.themeColor(
                sharedPreferenceStore.partnerTheme,
                appliedTheme, 4
            ), "#000000"
        )
        // Colors are applied as tints on the existing background drawables, so a view without a
        // background shows no change.
        containerLayout.backgroundTintList = ColorStateList.valueOf(webviewBgColor)
        internetErrorLayout.backgroundTintList = ColorStateList.valueOf(webviewBgColor)
        retryBtn.backgroundTintList = ColorStateList.valueOf(buttonColor)
        retryBtn.setTextColor(ColorStateList.valueOf(buttonTextColor))
        // The go-back control and the message share the text color, while the retry button takes
        // the button colors.
        gotBackTextBtn.setTextColor(ColorStateList.valueOf(webviewTextColor))
        errorMsgTv.setTextColor(ColorStateList.valueOf(webviewTextColor))
    }

    companion object {
        /**
         * Restarts the screen with the same intent only when connectivity is back; otherwise the
         * tap does nothing and the panel stays.
         */
        fun onRetryClick(upswingAct: UpswingActivity, view: View) {
            if (Connectivity.isConnected(upswingAct)) {
                val intent = upswingAct.intent
                upswingAct.finish()
                upswingAct.startActivity(intent)
            }
        }

        /**
         * Closes the activity, returning to whatever lies below it in the task.
         */
        fun onGoBackClick(upswingActivity: UpswingActivity, view: View) {
            upswingActivity.finish()
        }
    }

    /**
     * Fetches the crash monitor again with this activity as context on every start.
     */
    override fun onStart() {
        super.onStart()
        CrashMonitor.factory.getInstance(WeakReference<Context>(this))
    }

    /**
     * Flushes the crash reporter each time the activity stops being visible.
     */
    override fun onStop() {
        super.onStop()
        (CrashMonitor.factory.getInstance(WeakReference<Context>(this)))
            .reporter.flush()
    }
}
