package com.prirovia.loans.features.viewmodels

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.prirovia.loans.core.external.ScLoan
import com.prirovia.loans.core.external.ScLoanError
import com.prirovia.loans.core.external.ScLoanSuccess
import com.prirovia.loans.core.external.ScLoansResponse
import com.prirovia.loans.core.internal.InteractionMeta
import com.prirovia.loans.core.internal.PlatformResponse
import com.prirovia.loans.core.internal.ScConstants.ScError
import com.prirovia.loans.core.internal.ScLoanInfoInternal
import retrofit2.HttpException

/**
 * The loans server's calls for one interaction in the processor.
 */
internal class ScLoanProcessorViewModel : ViewModel() {

    private val unityService get() = ScLoan.currentEnvironment.loansApi.getUnityService()
    private val gatewayName get() = ScLoan.currentGatewayName.orEmpty()

    suspend fun getInteractionMetaData(info: ScLoanInfoInternal): InteractionMeta? =
        unityService.interactionInit(gatewayName, info.interactionToken).data

    suspend fun executeNonPlatformInteraction(info: ScLoanInfoInternal, url: String): PlatformResponse? =
        Gson().fromJson(unityService.post(url, info.interactionToken), PlatformResponse::class.java)

    suspend fun getPartnerResponse(info: ScLoanInfoInternal, platformResponse: PlatformResponse?): ScLoansResponse {
        val body = platformResponse?.let {
            hashMapOf<String, Any>("success" to it.success, "code" to it.code, "message" to it.message)
        }
        val status = unityService.interactionStatus(gatewayName, info.interactionToken, body)
        return if (status.success) ScLoanSuccess(status.data.toString())
        else ScLoanError(status.code, status.message, status.data?.toString())
    }

    /** What a failed step hands to the partner: the server's refusal or the failure itself, as a [ScLoanError]. */
    fun coroutineExceptionHandler(throwable: Throwable): Throwable = when (throwable) {
        is ScLoanError -> throwable
        is HttpException -> ScError.INTERNAL_ERROR.scLoansErrorWith(
            throwable.response()?.errorBody()?.string() ?: throwable.message()
        )
        else -> ScError.INTERNAL_ERROR.scLoansErrorWith(throwable.toString())
    }
}
