package one.upswing.sdk

import android.content.Context
import java.lang.ref.WeakReference

class NetworkConfig(weak: WeakReference<Context>) {
    val deviceInfo = DeviceInfoProvider(weak.get()!!)
}
