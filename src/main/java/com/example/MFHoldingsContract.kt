package com.example

import android.content.Context
import android.webkit.WebView
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.lifecycle.LifecycleOwner
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.models.PollStatusResponse
import com.prirovia.gateway.data.models.PriroviaTransaction
import com.prirovia.gateway.data.models.TransactionResult
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import com.prirovia.gateway.services.incomingMessages.IncomingMessage
import org.json.JSONObject

/** A screen that reads SMS with the user's consent. */
interface ComponentOwner : LifecycleOwner, ActivityResultRegistryOwner {
    val context: Context
}

/** The MF holdings screen as its web page's messages reach it. */
interface HoldingsView {
    val incomingMessage: IncomingMessage
    val webView: WebView
    val handler: HoldingsViewModelContract
    val context: Context
}

typealias WebViewComponent = HoldingsView

interface HoldingsViewModelContract {
    val transactionId: String

    fun setTransactionStatus(actionPerformed: TransactionStatusEvent)
}

/** How the MF holdings page ended. */
enum class TransactionStatusEvent { COMPLETED, CLOSED }

/** An error that ends the MF holdings flow. */
data class ApiErrorResult(val code: Int, val message: String, val data: Any?)

object TransactionStatusMapper {
    /** The holdings import's result for the partner: its data once the server has it, else the reason the flow ended. */
    fun map(viewModel: MFHoldingsViewModel, status: PollStatusResponse<PriroviaTransaction>, event: TransactionStatusEvent): Any? {
        val transaction = status.transaction
        return when {
            transaction.status == "COMPLETED" -> TransactionResult(
                PriroviaGatewaySdk.Result.HOLDING_IMPORT,
                JSONObject().put("transactionId", viewModel.transactionId).put("data", JSONObject(com.google.gson.Gson().toJson(transaction.success))).toString()
            )
            transaction.error?.value == true -> ApiErrorResult(transaction.error.code, transaction.error.message ?: "", null)
            event == TransactionStatusEvent.CLOSED && transaction.status == "INITIALIZED" ->
                ApiErrorResult(SdkConstants.ErrorMap.CLOSED_CHROME_TAB_INITIALIZED.code, SdkConstants.ErrorMap.CLOSED_CHROME_TAB_INITIALIZED.error, null)
            else -> ApiErrorResult(SdkConstants.ErrorMap.CLOSED_CHROME_TAB_USED.code, SdkConstants.ErrorMap.CLOSED_CHROME_TAB_USED.error, null)
        }
    }
}

/** A message from the MF holdings page: {"type": ..., ...}. */
sealed class WebViewAction {
    abstract fun handle(component: WebViewComponent): Any?

    /** Reads the OTP from the SMS that the page waits for, and hands it (or the failure) back to the page. */
    class RequestOtp(private val regex: String?, private val callback: String) : WebViewAction() {
        override fun handle(component: WebViewComponent): Any? = component.incomingMessage.requestOtpWithCallback(regex) { sms, exception ->
            val answer = JSONObject().put("otp", sms).put("error", exception?.javaClass?.simpleName)
            component.webView.post { component.webView.evaluateJavascript("$callback(${JSONObject.quote(answer.toString())})", null) }
        }
    }

    /** The page is closed: the transaction's status decides the result. */
    object Close : WebViewAction() {
        override fun handle(component: WebViewComponent): Any? = component.handler.setTransactionStatus(TransactionStatusEvent.CLOSED)
    }

    companion object {
        fun getAction(message: String): WebViewAction? {
            val json = runCatching { JSONObject(message) }.getOrNull() ?: return null
            return when (json.optString("type")) {
                "REQUEST_OTP" -> RequestOtp(json.optString("regex").takeIf { it.isNotEmpty() }, json.optString("callback", "onOtp"))
                "CLOSE" -> Close
                else -> null
            }
        }
    }
}

object IncomingMessageFactory {
    fun create(owner: ComponentOwner) = IncomingMessage(owner, null)
}

class UserDeniedException : Exception("The user denied reading the SMS")

class SmsTimeoutException : Exception("No SMS arrived in time")

class ActivityLaunchException(message: String?) : Exception(message)

class SmsListenerException(message: String, owner: Class<*>? = null) : Exception(if (owner == null) message else "$message (${owner.name})")
