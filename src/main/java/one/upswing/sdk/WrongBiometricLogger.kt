package one.upswing.sdk

import android.content.Context
import java.lang.ref.WeakReference
import one.upswing.sdk.ui.UpswingActivity

/** A biometric that the device-lock prompt refused: the prompt stays up for another try; the attempt is logged. */
class WrongBiometricLogger(private val activity: UpswingActivity) : (String) -> Unit {
    override fun invoke(message: String) =
        CrashMonitor.factory.getInstance(WeakReference<Context>(activity)).reporter.logMessage(message)
}
