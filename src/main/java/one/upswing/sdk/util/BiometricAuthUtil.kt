/*
 * Runs device authentication for an activity. On API 30 and above with strong biometrics
 * available, it shows a biometric prompt that also accepts the device credential. Otherwise it
 * launches the system PIN or pattern screen through an activity-result launcher, or succeeds at
 * once when the device has no secure lock. The caller's callbacks are stored in fields so that
 * BiometricPromptCallback and the launcher's result handler can reach them later. The object must
 * be added as a lifecycle observer so that onCreate creates the launcher before authenticate takes
 * the PIN or pattern path.
 */
package one.upswing.sdk.util

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricPrompt.PromptInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

internal class BiometricAuthUtil(
    private val activity: FragmentActivity,
    private val activityResultRegistry: ActivityResultRegistry
) : AbsBiometricAuthUtil() {
    companion object {
        /**
         * Fixed key under which the PIN or pattern launcher is registered in the supplied
         * registry.
         */
        private const val REGISTRY_KEY = "key_pin_pattern_prompt"
        /**
         * Only RESULT_OK from the confirm-credential screen counts as success, and a cancel or any
         * other code goes to onError with a fixed message.
         */
        private fun handleLaunchResult(
            authUtil: BiometricAuthUtil,
            result: ActivityResult,
        ) {
            if (result.resultCode == Activity.RESULT_OK) {
                authUtil.onSuccess()
            } else {
                authUtil.onError("User Cancelled Pin or Pattern")
            }
        }
    }


    /**
     * No-op placeholders until authenticate stores the caller's callbacks. Those stay set after
     * the call, so a late result reaches the callbacks from the most recent authenticate call.
     */
    internal var onError: (String) -> Unit = DefaultErrorCallback
    internal var onSuccess: () -> Unit = DefaultSuccessCallback
    internal var onWrongBiometric: (String) -> Unit = DefaultWrongBiometricCallback

    /**
     * Assigned in onCreate, and reaching the PIN or pattern path before then throws because the
     * property is still uninitialised.
     */
    private lateinit var launchPinOrPatternPrompt: ActivityResultLauncher<Intent>

    override fun authenticate(
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
        onWrongBiometric: (String) -> Unit
    ) {
        // Stored before any prompt is shown, because results arrive later through
        // BiometricPromptCallback or handleLaunchResult, which read these fields.
        this.onError = onError
        this.onSuccess = onSuccess
        this.onWrongBiometric = onWrongBiometric
        // Check for Android Build version >= R(API-30)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            canAuthenticate()
        ) {
            // Show Biometric Prompt with devices credentials as fallback
            BiometricPrompt(
                activity,
                ContextCompat.getMainExecutor(activity),
                BiometricPromptCallback(this)
            ).authenticate(
                PromptInfo.Builder()
                    .setTitle("Authentication")
                    .setSubtitle("Please provide the required information")
                    .setAllowedAuthenticators(
                        BIOMETRIC_STRONG or DEVICE_CREDENTIAL
                    )
                    .build()
            )
        } else {
            // Show devices Pin or Pattern
            if ((activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isDeviceSecure) {
                // The screen's result returns through the launcher registered in onCreate to
                // handleLaunchResult.
                launchPinOrPatternPrompt.launch(
                    (activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
                        .createConfirmDeviceCredentialIntent(
                            "Authentication",
                            "Please provide the required information"
                        )
                )
            } else {
                // With no secure lock screen there is nothing to confirm, so the request is
                // reported as successful.
                onSuccess()
            }
        }
    }

    /**
     * True if a secure lock screen exists or strong biometrics can authenticate.
     */
    override fun isAuthenticationAvailable(): Boolean =
        (activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isDeviceSecure ||
                canAuthenticate()


    /**
     * Only BIOMETRIC_SUCCESS counts, so missing hardware or no enrolment gives false and sends
     * authenticate to the PIN or pattern path.
     */
    private fun canAuthenticate() =
        BiometricManager.from(activity).canAuthenticate(
            BIOMETRIC_STRONG
        ) == BiometricManager.BIOMETRIC_SUCCESS


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Registering with a lifecycle owner must happen before it is started, which is why this
        // is done in onCreate, and the launcher is then tied to that owner's lifecycle.
        launchPinOrPatternPrompt = activityResultRegistry.register(
            REGISTRY_KEY,
            owner,
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleLaunchResult(this, result)
        }
    }
}
