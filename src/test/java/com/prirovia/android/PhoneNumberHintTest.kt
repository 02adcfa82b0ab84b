package com.prirovia.android

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.prirovia.android.PhoneNumberHint.PhoneNumberHintModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneNumberHintTest {
    private val hints get() = module<PhoneNumberHintModule>("PhoneNumberHintModule")

    /** What Play services' phone number picker hands back. */
    private fun picked(number: String?) = Intent().apply {
        SafeParcelableSerializer.serializeToIntentExtra(Status.RESULT_SUCCESS, this, "status")
        if (number != null) putExtra("phone_number_hint_result", number)
    }

    @Test
    fun rejectsWithoutAnActivity() {
        val promise = RecordingPromise()
        hints.requestPhoneNumber(promise)
        assertEquals(PhoneNumberHintModule.ERROR_ACTIVITY_DOES_NOT_EXIST, promise.settled.single().first)
    }

    @Test
    fun pickerResultSettlesTheRequest() {
        val activity = launchMain()
        val chosen = RecordingPromise()
        hints.requestPhoneNumber(chosen)
        chosen.await()
        // This device has no Play services, so the picker's intent cannot be had...
        assertEquals(PhoneNumberHintModule.ERROR_HINT_INTENT_RETRIEVAL_FAILED, chosen.settled.first().first)
        // ...and the picker's answers are handed to the activity as Android would.
        activity.onActivityResult(PhoneNumberHintModule.PHONE_HINT_REQUEST, Activity.RESULT_OK, picked("+919876543210"))
        assertEquals("resolve" to "+919876543210", chosen.settled[1])

        val empty = RecordingPromise()
        hints.requestPhoneNumber(empty)
        activity.onActivityResult(PhoneNumberHintModule.PHONE_HINT_REQUEST, Activity.RESULT_OK, picked(null))
        assertEquals(PhoneNumberHintModule.ERROR_PHONE_NUMBER_RETRIEVAL_FAILED, empty.settled[0].first)

        val cancelled = RecordingPromise()
        hints.requestPhoneNumber(cancelled)
        activity.onActivityResult(PhoneNumberHintModule.PHONE_HINT_REQUEST + 1, Activity.RESULT_CANCELED, null)
        activity.onActivityResult(PhoneNumberHintModule.PHONE_HINT_REQUEST, Activity.RESULT_CANCELED, null)
        assertEquals(PhoneNumberHintModule.ERROR_USER_CANCELLED, cancelled.settled.first().first)
    }
}
