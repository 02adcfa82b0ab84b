package com.prirovia.android

import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.prirovia.android.OtpRetriever.OtpRetrieverModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OtpTest {
    @Test
    fun startOtpSmsListenerSettlesFromPlayServices() {
        val promise = RecordingPromise()
        module<OtpRetrieverModule>("OtpRetrieverModule").startOtpSmsListener(promise)
        promise.await()
        // This device has no Play services: the retriever's task fails and the promise is rejected with it.
        val (how, error) = promise.settled.single()
        assertEquals("reject", how)
        assertEquals(CommonStatusCodes.API_NOT_CONNECTED, (error as ApiException).statusCode)
    }

    @Test
    fun retrievedSmsIsEmittedToJavaScript() {
        val events = reactContext.jsCalls
        fun retrieved(status: Int) = Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(status))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your OTP is 123456")

        app.sendBroadcast(retrieved(CommonStatusCodes.SUCCESS))
        app.sendBroadcast(retrieved(CommonStatusCodes.TIMEOUT))
        app.sendBroadcast(retrieved(CommonStatusCodes.ERROR))
        idleMain()

        assertEquals(
            listOf(
                listOf("RCTDeviceEventEmitter", "emit", "OtpSMSRetriever", mapOf("success" to true, "message" to "Your OTP is 123456")),
                listOf("RCTDeviceEventEmitter", "emit", "OtpSMSRetriever", mapOf("success" to false, "error" to "receiver timed out")),
            ),
            events,
        )
    }
}
