package one.upswing.sdk

import android.content.Context
import android.os.Build

class DeviceInfoProvider(private val context: Context) {
    fun getDeviceId(): String = DeviceUtils().getAndroidId(context) ?: ""

    fun getDeviceSpecs(): Map<String, Any> {
        val metrics = context.resources.displayMetrics
        return mapOf(
            "deviceName" to DeviceUtils().deviceName,
            "manufacturer" to Build.MANUFACTURER,
            "model" to Build.MODEL,
            "osVersion" to Build.VERSION.RELEASE,
            "sdkInt" to Build.VERSION.SDK_INT,
            "screenWidth" to metrics.widthPixels,
            "screenHeight" to metrics.heightPixels,
            "screenDensity" to metrics.densityDpi,
        )
    }

    fun isConnected(): Boolean = Connectivity.isConnected(context)
}
