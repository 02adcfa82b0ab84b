package one.upswing.sdk.util

import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import one.upswing.sdk.BiometricAvailabilityChecker

public class BiometricAuthProvider(
    activity: FragmentActivity,
    registry: ActivityResultRegistry
) {
    public val authUtil: AbsBiometricAuthUtil = if(BiometricAvailabilityChecker(WeakReference(activity)).fetchConfig().isBiometricEnabled()){
        BiometricAuthUtil(activity, registry)
    }else{
        NoOpsBiometricAuthUtil()
    }
}
