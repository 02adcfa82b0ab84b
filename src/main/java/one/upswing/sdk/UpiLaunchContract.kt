package one.upswing.sdk

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/** A UPI payment link for a UPI app, and the web app's name of the flow it belongs to. */
data class UpiIntentRequest(val uri: Uri, val flow: String)

/** Opens the UPI link in a UPI app; its answer is the app's "response" (txnId=...&responseCode=...), if any. */
class UpiLaunchContract : ActivityResultContract<UpiIntentRequest, String?>() {
    override fun createIntent(context: Context, input: UpiIntentRequest) = Intent(Intent.ACTION_VIEW, input.uri)

    override fun parseResult(resultCode: Int, intent: Intent?): String? = intent?.getStringExtra("response")
}
