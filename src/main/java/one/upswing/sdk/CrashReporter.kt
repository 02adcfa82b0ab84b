/*
 * Sends exceptions and messages to Sentry through the ErrorReporter interface. Constructing an
 * instance initializes the Sentry SDK, reading the partner code and customer id from the secure
 * preference store. The capture methods then send through the global Sentry API. Each method
 * catches Exception, so a reporting failure does not reach the caller.
 */
package one.upswing.sdk

import android.content.Context
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.User
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.Objects

class CrashReporter (
  val contextRef: WeakReference<Context>
) : ErrorReporter {

  /**
   * Runs at construction, so contextRef must still hold a live Context. If it has been cleared,
   * the !! throws, the catch in initSentry swallows it, and this instance initializes nothing.
   */
  init {
    initSentry()
  }

  override fun logException(throwable: Throwable) {
    try {
      Sentry.captureException(throwable)
      throwable.message
    } catch (e: Exception) {
      e.message
    }
  }
  override fun logMessage(message: String) {
    try {
      Sentry.captureMessage(message)
    } catch (e: Exception) {
      e.message
    }
  }
  override fun reportRootedDevice() {
    try {
      Sentry.captureMessage("Device is rooted")
    } catch (e: Exception) {
      e.message
    }
  }
  /**
   * Blocks for up to 2000 ms while queued events are sent.
   */
  override fun flush() {
    try {
      Sentry.flush(2000)
    } catch (e: Exception) {
      e.message
    }
  }
  private fun initSentry() {
    try {
      val store = SecurePreferenceStore.factory.getInstance(WeakReference(contextRef.get()!!.applicationContext))
      SentryAndroid.init(contextRef.get()!!.applicationContext) { options ->
        options.dsn =
          contextRef.get()!!.getString(R.string.upswing_sentry_dsn)
        options.environment = "prod".uppercase(Locale.ROOT)
        options.isAttachScreenshot = true
        options.isEnableUserInteractionBreadcrumbs = true
        options.isAttachViewHierarchy = true
        // Samples every transaction (1.0) and profiles one in ten of the sampled transactions
        // (0.1).
        options.tracesSampleRate = 1.0
        options.profilesSampleRate = 0.1
        options.setTag("PARTNER_CODE", store.partnerCode)
        options.setTag("DEVICE_ID", DeviceInfoProvider(contextRef.get()!!.applicationContext).getDeviceId())
        options.release = getUpswingSdkVersion()
        // The customer id is read once here. The callback keeps tagging with the id stored at
        // initialization, or with an empty string if none was stored.
        options.beforeSend = beforeSendCallback(store.getString("internalCustomerId", ""))
      }
    } catch (exe: Exception) {
      exe.message
    }
  }
  /**
   * Returning null from a BeforeSendCallback drops the event. Otherwise the event goes on after
   * tagEvent adds the customer id.
   */
  fun beforeSendCallback(internalCustomerId: String) = SentryOptions.BeforeSendCallback { event, _ ->
    // Debug-level events and events from the stage environment are dropped
    if (event.level != SentryLevel.DEBUG && "prod".uppercase(Locale.ROOT) != "STAGE") {
      tagEvent(this, internalCustomerId, event)
    } else {
      null
    }
  }
  companion object {
    private fun tagEvent(
      crashReporter: CrashReporter,
      internalCustomerId: String,
      event: SentryEvent
    ): SentryEvent {
      Objects.toString(event.message)
      // Uses the same id both as the ICI tag and as the Sentry user id, then returns the same
      // event instance.
      event.setTag("ICI", internalCustomerId)
      val user = User().apply {
        id = internalCustomerId
      }
      event.setUser(user)
      return event
    }
  }
}
