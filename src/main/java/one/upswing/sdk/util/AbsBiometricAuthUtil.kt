/*
 * Defines the contract for authentication helpers that also observe a lifecycle, so an
 * implementation can act in onCreate.
 */
package one.upswing.sdk.util

import androidx.lifecycle.DefaultLifecycleObserver

public abstract class AbsBiometricAuthUtil : DefaultLifecycleObserver {
    /**
     * Results come back through the callbacks, not through a return value.
     */
    public abstract fun authenticate(
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
        onWrongBiometric: (String) -> Unit
    )

    public abstract fun isAuthenticationAvailable(): Boolean
}
