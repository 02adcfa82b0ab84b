package one.upswing.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.pritavan.ypp.sdk.GetTokenActivity
import one.upswing.sdk.SendOutwardSmsContract.Companion.KEY_ENCRYPTION_KEY
import one.upswing.sdk.SendOutwardSmsContract.Companion.KEY_ERROR_MSG
import one.upswing.sdk.SendOutwardSmsContract.Companion.KEY_KEY
import one.upswing.sdk.SendOutwardSmsContract.Companion.KEY_MOBILE_NUMBER
import one.upswing.sdk.SendOutwardSmsContract.Companion.KEY_PARTNER_REF_NO
import one.upswing.sdk.SendOutwardSmsContract.Companion.KEY_RESULT
import one.upswing.sdk.SendOutwardSmsContract.Companion.KEY_SERVICE_NAME
import one.upswing.sdk.SendOutwardSmsContract.Companion.KEY_SHOW_LOADER
import one.upswing.sdk.SendOutwardSmsContract.Companion.KEY_STATUS_CODE

/** Starts the bank SDK's GetTokenActivity for a device token. */
class YesBankRequestContract : ActivityResultContract<YesBankRequestDataWrapper, YesBankResult<YesBankDeviceToken>>() {
    override fun createIntent(context: Context, input: YesBankRequestDataWrapper): Intent =
        Intent(context, GetTokenActivity::class.java)
            .putExtra(KEY_KEY, input.key)
            .putExtra(KEY_ENCRYPTION_KEY, input.encryptionKey)
            .putExtra(KEY_PARTNER_REF_NO, input.partnerReferenceNumber)
            .putExtra(KEY_MOBILE_NUMBER, input.mobileNumber)
            .putExtra(KEY_SERVICE_NAME, input.serviceName)
            .putExtra(KEY_SHOW_LOADER, input.showLoader.toString())
            .apply { input.registrationReferenceNumber?.let { putExtra(KEY_REGISTRATION_REF_NO, it) } }

    override fun parseResult(resultCode: Int, intent: Intent?): YesBankResult<YesBankDeviceToken> {
        val statusCode = intent?.getStringExtra(KEY_STATUS_CODE) ?: ""
        return if (resultCode == Activity.RESULT_OK) {
            YesBankResult.Success(
                YesBankDeviceToken(
                    statusCode,
                    intent?.getStringExtra("device_token"),
                    intent?.getStringExtra("ypp_reference_number"),
                    intent?.getStringExtra(KEY_RESULT) ?: "",
                ),
            )
        } else {
            YesBankResult.Failure(YesBankError(error = intent?.getStringExtra(KEY_ERROR_MSG) ?: "NA", statusCode = statusCode.ifEmpty { "NA" }))
        }
    }

    companion object {
        const val KEY_REGISTRATION_REF_NO = "registrationReferenceNumber"
    }
}
