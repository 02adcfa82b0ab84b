/*
 * Launches SendOutwardSMSActivity with the fields of a YesBankRequestDataWrapper as extras and
 * turns its reply into a YesBankResult. RESULT_OK becomes Success carrying the result, status code
 * and registration reference. RESULT_CANCELED becomes Failure with the reply's error message and
 * status code. Any other code becomes Failure with "NA" in both fields.
 */
package one.upswing.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.pritavan.ypp.sdk.SendOutwardSMSActivity

class SendOutwardSmsContract: ActivityResultContract<YesBankRequestDataWrapper, YesBankResult<YesBankSendOutwardSMSResponse>>() {

    /**
     * Extra names shared with the launched activity; the first three are read from its reply, and
     * the rest are written into the request.
     */
    companion object {
        const val KEY_RESULT = "result"
        const val KEY_STATUS_CODE = "status_code"
        const val KEY_ERROR_MSG = "error_msg"

        const val KEY_KEY = "key"
        const val KEY_ENCRYPTION_KEY = "encryptionkey"
        const val KEY_SIM_SLOT = "simslot"
        const val KEY_PARTNER_REF_NO = "PartnerReferenceNumber"
        const val KEY_MOBILE_NUMBER = "mobileNumber"
        const val KEY_SERVICE_NAME = "servicename"
        const val KEY_SHOW_LOADER = "showProgressDialog"
    }

    override fun createIntent(context: Context, input: YesBankRequestDataWrapper): Intent {

        val intent = Intent(context, SendOutwardSMSActivity::class.java)
        intent.putExtra(KEY_KEY, input.key)
        intent.putExtra(KEY_ENCRYPTION_KEY, input.encryptionKey)
        intent.putExtra(KEY_SIM_SLOT, input.simSlot)
        intent.putExtra(KEY_PARTNER_REF_NO, input.partnerReferenceNumber)
        intent.putExtra(KEY_MOBILE_NUMBER, input.mobileNumber)
        intent.putExtra(KEY_SERVICE_NAME, input.serviceName)
        // The loader flag is sent as the string "true" or "false", not as a boolean extra.
        intent.putExtra(
            KEY_SHOW_LOADER,
            if(input.showLoader) "true" else "false"
        )
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): YesBankResult<YesBankSendOutwardSMSResponse> {
        return when(resultCode){
            Activity.RESULT_OK -> {
                // A missing extra or a null intent gives an empty string here, so a Success can
                // carry an empty result and status code.
                val result = intent?.getStringExtra(KEY_RESULT) ?: ""
                val statusCode = intent?.getStringExtra(KEY_STATUS_CODE) ?: ""
                YesBankResult.Success(YesBankSendOutwardSMSResponse(result, statusCode, intent?.getStringExtra(YesBankRequestContract.KEY_REGISTRATION_REF_NO)))
            }
            Activity.RESULT_CANCELED -> {
                val error = intent?.getStringExtra(KEY_ERROR_MSG) ?: ""
                val statusCode = intent?.getStringExtra(KEY_STATUS_CODE) ?: ""
                YesBankResult.Failure(YesBankError(error = error, statusCode = statusCode))
            }
            else -> YesBankResult.Failure(YesBankError(error = "NA", statusCode = "NA"))
        }

    }
}
