package one.upswing.sdk

import android.content.Context
import com.google.gson.Gson
import java.io.IOException
import java.lang.ref.WeakReference
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/** Analytics of customer initiation. */
interface NetworkService {
    fun trackInitiation(internalCustomerId: String, guestSessionToken: String, status: String, stage: String)
}

/** Posts each initiation event to Upswing's analytics (string resource upswing_analytics_url). */
class NetworkServiceOnline(weak: WeakReference<Context>) : NetworkService {
    private val context = weak.get()!!.applicationContext
    private val client = OkHttpClient()

    override fun trackInitiation(internalCustomerId: String, guestSessionToken: String, status: String, stage: String) {
        val event = mapOf(
            "partnerCode" to SecurePreferenceStore.factory.getInstance(WeakReference(context)).partnerCode,
            "deviceId" to DeviceInfoProvider(context).getDeviceId(),
            "sdkVersion" to getUpswingSdkVersion(),
            "internalCustomerId" to internalCustomerId,
            "guestSessionToken" to guestSessionToken,
            "status" to status,
            "stage" to stage,
        )
        val request = Request.Builder()
            .url(context.getString(R.string.upswing_analytics_url) + "events")
            .post(Gson().toJson(event).toRequestBody("application/json".toMediaType()))
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = Unit

            override fun onResponse(call: Call, response: Response) = response.close()
        })
    }
}

/** No network when the SDK started: initiation events are not sent. */
class NetworkServiceOffline : NetworkService {
    override fun trackInitiation(internalCustomerId: String, guestSessionToken: String, status: String, stage: String) = Unit
}
