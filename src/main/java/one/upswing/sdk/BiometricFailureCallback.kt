package one.upswing.sdk

import one.upswing.sdk.ui.UpswingActivity

/** The device-lock gate was failed or cancelled: the SDK does not open. */
class BiometricFailureCallback(private val activity: UpswingActivity) : (String) -> Unit {
    override fun invoke(message: String) = activity.finish()
}
