/*
 * Chooses the authentication helper once, at construction. It uses the real biometric helper when
 * the partner feature flags for this activity enable biometrics, and otherwise a helper that
 * succeeds at once.
 */
package one.upswing.sdk.util

import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import one.upswing.sdk.PartnerFeatureFlags

public class BiometricAuthProvider(
    activity: FragmentActivity,
    registry: ActivityResultRegistry
) {
    public val authUtil: AbsBiometricAuthUtil = if(PartnerFeatureFlags(WeakReference(activity)).biometric().isBiometricEnabled()){
        BiometricAuthUtil(activity, registry)
    }else{
        NoOpsBiometricAuthUtil()
    }
}
