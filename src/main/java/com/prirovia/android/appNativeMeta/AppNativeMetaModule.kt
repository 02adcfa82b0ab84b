/*
 * A React Native module named "AppNativeMeta" that lets JavaScript read and change app-level
 * native state: a fixed build flavor string, an immediate Play in-app update, the navigation bar
 * color, notification channels and the window's FLAG_SECURE bit. Methods that return a value do it
 * through a Promise. The window methods act on whatever activity is current when they run, so they
 * have no effect when no activity is attached. Window changes run on the UI thread.
 */
package com.prirovia.android.appNativeMeta

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.NotificationManager.IMPORTANCE_HIGH
import android.content.ContentResolver
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.view.WindowManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.prirovia.android.R

class AppNativeMetaModule(reactContext: ReactApplicationContext): ReactContextBaseJavaModule(reactContext) {

  /**
   * JavaScript looks up this module among native modules under this name.
   */
  override fun getName(): String {
    return "AppNativeMeta"
  }

  @ReactMethod
  fun getBuildFlavorName(promise: Promise) {
    // The same constant is resolved on every call, whatever the build.
    promise.resolve("production")
  }

  @ReactMethod
  fun startInAppUpdate(promise: Promise) {
    var activity = currentActivity
    if (activity != null) {
      // The manager is built from the application context, and the activity is kept only to host
      // the update flow.
      var appUpdateManager = AppUpdateManagerFactory.create(activity.applicationContext)
      var appUpdateInfoTask = appUpdateManager.appUpdateInfo;

      // The info task completes asynchronously, so the promise is settled later. Any availability
      // other than UPDATE_AVAILABLE, such as an update already in progress, is rejected as "update
      // not available".
      appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
          // IMMEDIATE asks Play for the full-screen, blocking update flow rather than a flexible
          // background download.
          val updateOptions: AppUpdateOptions = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
          var startUpdateFlowTask = appUpdateManager.startUpdateFlow(
            appUpdateInfo,
            activity,
            updateOptions
          )

          // The flow task's success resolves true. Its failure rejects with a generic message, and
          // the underlying exception is not passed on.
          startUpdateFlowTask.addOnSuccessListener { promise.resolve(true) }

          startUpdateFlowTask.addOnFailureListener { promise.reject(Throwable("update failed")) }
        } else promise.reject(Throwable("update not available"))
      }

      // A failure to fetch update info is passed on with the original error.
      appUpdateInfoTask.addOnFailureListener { err -> promise.reject(err) }
    } else promise.reject(Throwable("activity is null"))
  }

  @ReactMethod
  fun setBottomNavColor(color: String?) {
    // The string is read by Color.parseColor, so formats such as "#RRGGBB" or "#AARRGGBB" are
    // accepted. The check covers only the window, and the write is posted to the activity's UI
    // thread.
    if(currentActivity?.window != null)currentActivity?.runOnUiThread{ currentActivity?.window?.navigationBarColor = Color.parseColor(color) }
  }

  @ReactMethod
  fun createNotificationChannel(channelId: String?, sound: Boolean?, promise: Promise) {
    val activity = currentActivity
    // Notification channels exist only from API 26 (O), so older devices are rejected the same way
    // as a missing id or activity.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || channelId == null || activity == null) {
      promise.reject("error creating channel","error creating channel")
      return
    }
    val channelName: CharSequence = channelId
    // channelId serves as both the channel id and its user-visible name. Creating a channel whose
    // id already exists does not replace the sound that channel already has.
    val channel = NotificationChannel(channelName.toString(), channelName, IMPORTANCE_HIGH)
    channel.lightColor = Color.parseColor("#1F7AE0")
    if (sound == true) {
      val audioAttributes = AudioAttributes.Builder()
         .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
         .setUsage(AudioAttributes.USAGE_NOTIFICATION)
         .build()
      val soundPath = Uri.parse(
         ContentResolver.SCHEME_ANDROID_RESOURCE +
                 "://" + activity.packageName + "/" + R.raw.non_transactional
      )
      channel.setSound(soundPath, audioAttributes)

    }
    val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    notificationManager.createNotificationChannel(channel)
    promise.resolve(true)
  }

  @ReactMethod
  fun setFlagSecureAndroid() {
    // Passing FLAG_SECURE as both value and mask turns on only that bit. The system then blocks
    // screenshots and shows a blank window in recents.
    UiThreadUtil.runOnUiThread {
      reactApplicationContext.currentActivity?.window?.setFlags(
         WindowManager.LayoutParams.FLAG_SECURE,
         WindowManager.LayoutParams.FLAG_SECURE
      )
    }
  }

  @ReactMethod
  fun isFlagSecureSetAndroid(promise: Promise) {
    UiThreadUtil.runOnUiThread {
      // The bitwise AND is nonzero only when FLAG_SECURE is set. It is null when there is no
      // activity or window, and that case resolves false.
      val flagSecure =
         reactApplicationContext.currentActivity?.window?.attributes?.flags?.and(
            WindowManager.LayoutParams.FLAG_SECURE
         )
      if(flagSecure == null || flagSecure == 0) promise.resolve(false)
      else promise.resolve(true)
    }
  }

  @ReactMethod
  fun clearFlagSecureAndroid() {
    UiThreadUtil.runOnUiThread {
      // Only the FLAG_SECURE bit is cleared, and the window's other flags stay as they are.
      reactApplicationContext.currentActivity?.window?.clearFlags(
         WindowManager.LayoutParams.FLAG_SECURE
      )
    }
  }
}
