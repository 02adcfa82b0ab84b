package ai.misarix.sdk

import ai.misarix.sdk.interfaces.SdkContext
import ai.misarix.sdk.interfaces.SdkStatus
import ai.misarix.sdk.interfaces.configure
import ai.misarix.sdk.interfaces.identifyUnverifiedUserInternal
import ai.misarix.sdk.interfaces.identifyUser
import ai.misarix.sdk.interfaces.identifyWithSessionToken
import ai.misarix.sdk.interfaces.processPushNotificationInternal
import ai.misarix.sdk.interfaces.registerDeviceTokenInternal
import ai.misarix.sdk.interfaces.resetSdk
import ai.misarix.sdk.interfaces.setCloseWidgetOnLink
import ai.misarix.sdk.interfaces.setEnvironment
import ai.misarix.sdk.interfaces.setLinkHandler
import ai.misarix.sdk.interfaces.showHome
import ai.misarix.sdk.interfaces.unregisterDeviceInternal
import ai.misarix.sdk.interfaces.updateUser
import ai.misarix.sdk.model.Identity
import ai.misarix.sdk.model.SdkConfig
import ai.misarix.sdk.model.SdkConstants
import ai.misarix.sdk.model.toIdentityDto
import ai.misarix.sdk.preferences.SharedPreferenceStore

import android.content.Context
import android.util.Log

import com.tordaza.TordaZa

/**
 * Entry point of the SDK.
 */
object MisaRixSdk {

    /**
     * Only INITIALIZED counts for isInitialized and show; setUserId and setIdentity also accept
     * CONFIGURED.
     */
    var state = SdkStatus.UNINITIALIZED


    /**
     * Initializes the SDK with the provided application ID and configuration.
     *
     * @param context The application context.
     * @param appId The application ID.
     * @param prefersDialogMode flag to initialize the SDK to always display the SDK in Dialog mode
     */
    fun initialize(context: Context, appId: String, prefersDialogMode: Boolean) {

        // Each call replaces any earlier preference store.
        SdkContext.preferences = SharedPreferenceStore(context)

        // Configure to no user mode.
        configure(
            context,
            SdkConfig(
                appId = appId,
                userMode = SdkConstants.NoUser,
                sessionToken = null
            ),
            prefersDialogMode
        )
    }

    /**
     * Opens the support widget at its home.
     *
     * @param context The application context.
     */
    fun reset(context: Context) {
        showHome(context)
    }

    /**
     * Sets the user ID.
     *
     * @param userId The user ID.
     */
    fun setUserId(userId: String) {
        // In UNINITIALIZED or ERROR the call only logs, and nothing is identified or tagged.
        when (state) {
            SdkStatus.UNINITIALIZED,
            SdkStatus.ERROR -> {
                Log.e(
                    "MISARIX SDK",
                    "Make sure you have called the configuration method before!"
                )
            }

            SdkStatus.INITIALIZED,
            SdkStatus.CONFIGURED -> {
                // The app ID comes from the stored configuration, so this needs configure to have
                // run.
                identifyUser(userId, SdkContext.configuration.appId)
                // The recording is tagged with the same user ID that was identified.
                TordaZa.setUserIdentifier(userId)
            }
        }
    }

    /**
     * Sets the identity.
     *
     * @param identity The identity.
     */
    fun setIdentity(identity: Identity) {
        when (state) {
            SdkStatus.UNINITIALIZED,
            SdkStatus.ERROR -> {
                Log.e(
                    "MISARIX SDK",
                    "Make sure you have called the configuration method before!"
                )
            }

            SdkStatus.INITIALIZED,
            SdkStatus.CONFIGURED -> {
                // The recording below is tagged with the identity's userId.
                identifyUnverifiedUserInternal(identity.toIdentityDto())
                TordaZa.setUserIdentifier(identity.userId)
            }
        }
    }

    /**
     * Logs in the user.
     *
     * @param userId The user ID.
     * @param sessionToken The session token.
     */
    fun login(userId: String, sessionToken: String) {
        // Runs in any state, unlike setUserId and setIdentity.
        identifyWithSessionToken(userId, sessionToken, true)
    }

    /**
     * Checks if the SDK is initialized.
     *
     * @return True if initialized, false otherwise.
     */
    fun isInitialized(): Boolean {
        // CONFIGURED returns false here, so show refuses to open in that state.
        return state == SdkStatus.INITIALIZED
    }

    /**
     * Resets the SDK: unregisters the device ID from push notifications, forgets the user's session and stops the recording.
     *
     * @param context The application context.
     * @param deviceId The device ID.
     */
    fun setDeviceId(context: Context, deviceId: String) {
        // A full reset, not a setter: deviceId is the device dropped from push notifications.
        resetSdk(context, deviceId)
    }

    /**
     * Opens what a push notification names in the support widget.
     *
     * @param context The application context.
     * @param userInfo The push notification, as JSON.
     */
    fun setUserInfo(context: Context, userInfo: String) {
        processPushNotificationInternal(context, userInfo)
    }

    /**
     * Registers the device token.
     *
     * @param context The application context.
     * @param deviceToken The device token.
     * @param deviceId The device ID.
     */
    fun registerDeviceToken(
        context: Context,
        deviceToken: String,
        deviceId: String
    ) {
        // The internal call takes the device ID before the token, the reverse of this method's
        // parameters.
        registerDeviceTokenInternal(context, deviceId, deviceToken)
    }

    /**
     * Chooses the environment: "qa", "development", else production.
     *
     * @param key The environment's name.
     */
    fun setAuthKey(key: String) {
        // The key is passed on unchanged as the environment name.
        setEnvironment(key)
    }

    /**
     * Sets the message handler.
     *
     * @param handler The message handler.
     */
    fun setMessageHandler(handler: (String) -> Unit) {
        setLinkHandler(handler)
    }

    /**
     * Sets whether the support widget closes after it opens a link.
     *
     * @param value True to close the widget after a link.
     */
    fun setDebugEnabled(value: Boolean) {
        // Only changes whether the widget closes on a link.
        setCloseWidgetOnLink(value)
    }

    /**
     * Unregisters the device ID from push notifications.
     *
     * @param context The application context.
     * @param deviceId The device ID.
     */
    fun unregisterDevice(context: Context, deviceId: String) {
        unregisterDeviceInternal(context, deviceId)
    }

    /**
     * Updates the user information.
     *
     * @param identity The identity.
     */
    fun updateIdentity(identity: Identity) {
        // Sent in any state, with no check of state.
        updateUser(identity.toIdentityDto())
    }
}
