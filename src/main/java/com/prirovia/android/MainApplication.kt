/*
 * Sets up the app process for a React Native app. It supplies the package list, JavaScript entry
 * module and engine flags that the React host reads. On start it loads native libraries, wires the
 * push and support-chat SDKs, and creates the notification channel that NotificationHelper posts
 * to. Everything in onCreate runs once per process, before any activity starts.
 */
package com.prirovia.android

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.clevertap.android.pushtemplates.PushTemplateNotificationHandler
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.clevertap.android.sdk.CleverTapAPI
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.intercom.reactnative.IntercomModule
import com.prirovia.android.OtpRetriever.OtpRetrieverPackage
import com.prirovia.android.PhoneNumberHint.PhoneNumberHintPackage
import com.prirovia.android.UpswingSdk.UpswingSdkPackage
import com.prirovia.android.appNativeMeta.AppNativeMetaPackage
import com.prirovia.android.sso.SsoPackage

class MainApplication : Application(), ReactApplication {

  /**
   * Created with the Application, so the configuration below is fixed for the life of the process.
   */
  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        // Starts from the autolinked PackageList and appends the local packages, so each module's
        // getName must differ from every autolinked one.
        override fun getPackages(): List<ReactPackage> =
            PackageList(this).packages.apply {
              // Packages that cannot be autolinked are added manually here
              add(AppNativeMetaPackage())
              add(OtpRetrieverPackage())
              add(PhoneNumberHintPackage())
              add(SsoPackage())
              add(UpswingSdkPackage())
            }

        // Bundle entry name the host resolves the JavaScript bundle from.
        override fun getJSMainModuleName(): String = "index"

        // Developer support is off, so no dev menu or bundler connection is used.
        override fun getUseDeveloperSupport(): Boolean = false

        // Old architecture is selected here, while the Hermes engine is kept on.
        override val isNewArchEnabled: Boolean = false
        override val isHermesEnabled: Boolean = true
      }

  /**
   * Evaluated on each access, building the host from the same reactNativeHost settings.
   */
  override val reactHost: ReactHost
    get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

  /**
   * Creates the channel that NotificationHelper names as "support_channel". The two ids must stay
   * equal or posted notifications have no channel on API 26 and later.
   */
  fun createSupportNotificationChannel() {
    // Notification channels exist only from API 26, so older devices skip this entirely.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      val channelId = "support_channel"
      val channelName = "Support"
      val descriptionText = "Notifications for Support Messages"
      val importance = NotificationManager.IMPORTANCE_DEFAULT
      val channel = NotificationChannel(channelId, channelName, importance).apply {
          description = descriptionText
      }
      val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      // Re-creating an existing channel id does not change the importance the user already has.
      notificationManager.createNotificationChannel(channel)
    }
  }

  override fun onCreate() {
    super.onCreate()
    // Native libraries must be loadable before any React Native code runs, so this precedes the
    // SDK setup.
    SoLoader.init(this, OpenSourceMergedSoMapping)
    // Registers activity lifecycle tracking for the push SDK.
    ActivityLifecycleCallback.register(this)
    // Routes the push SDK's incoming notifications through its template renderer.
    CleverTapAPI.setNotificationHandler(PushTemplateNotificationHandler())
    val app_id = getString(R.string.intercom_app_id)
    val key = getString(R.string.intercom_key)
    // Both values come from string resources and are passed as key first, then app id.
    IntercomModule.initialize(this, key, app_id);
    // Runs last, once per process start.
    createSupportNotificationChannel()
  }
}
