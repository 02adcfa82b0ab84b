package com.prirovia.gateway.data.models

import android.os.Parcel
import android.os.Parcelable
import com.prirovia.gateway.portal.PriroviaGatewaySdk

/** The gateway server's envelope around every answer. */
data class BaseReponseDataModel<T>(val success: Boolean? = null, val data: T? = null)

/** An answer of the data calls, handed to the partner as the server gave it. */
data class PriroviaGatewayDataResponse(val success: Boolean? = null, val data: Any? = null)

data class PollStatusResponse<out T>(val transaction: T)

data class PriroviaTransaction(
    val transactionId: String? = null,
    val intent: String = "",
    val status: String? = null,
    val expired: Boolean? = null,
    val authId: String? = null,
    val orderConfig: OrderConfig? = null,
    val config: Any? = null,
    val shouldCheckMarketStatus: Boolean = false,
    val error: TransactionError? = null,
    val flags: TransactionFlags? = null,
    val success: Any? = null,
    val platform: Platform? = null
) {
    fun platformUrl(): String = platform?.url ?: ""
}

data class OrderConfig(val type: String? = null, val assetUniverse: String? = null)

data class TransactionError(val value: Boolean = false, val message: String? = null, val code: Int = 0)

data class TransactionFlags(val isOrderRequested: Boolean? = null)

data class Platform(val url: String? = null, val origins: List<String>? = null)

data class MarketStatusCheck(val marketOpen: Boolean? = null, val amoActive: Boolean? = null)

data class InitialisationResponse(val gatewayToken: String?, val csrf: String?)

data class TransactionResult(val result: PriroviaGatewaySdk.Result, val errorMessage: String?)

data class SmallPlugResult(
    val authResult: Boolean,
    val priroviaAuthToken: String?,
    val errorCode: Int?,
    val errorMessage: String?
)

data class Update(val broker: String)

data class UpdateBrokerInDbBody(val txnId: String, val update: Update)

data class UpdateConsentInDb(val hasAgreedToAuthenticateInBrowser: Boolean)

data class UpdateConsent(val txnId: String, val update: UpdateConsentInDb)

/** The copy and switches of the gateway's screens, as its configuration gives them. */
data class UiConfigItem(
    val mixpanel: MixpanelConfig? = null,
    val browserConsent: BrowserConsent? = null,
    val complianceMessage: String? = null,
    val preConnect: Popup? = null,
    val preBrokerChooser: Popup? = null,
    val postConnect: Popup? = null,
    val orderflowWaiting: Popup? = null,
    val importHoldings: Popup? = null,
    val loginFailed: Popup? = null,
    val clickToContinue: ClickToContinue? = null
)

data class MixpanelConfig(val projectKey: String? = null)

data class BrowserConsent(val show: Boolean = false, val message: String? = null)

data class Popup(
    val show: Boolean = false,
    val title: String? = null,
    val subTitle: String? = null,
    val wrongUser: String? = null
)

data class ClickToContinue(val subTitle2: ClickToContinueSubtitles? = null)

data class ClickToContinueSubtitles(
    val holdingImport: String? = null,
    val fetchFunds: String? = null,
    val transaction: String? = null,
    val default: String? = null
)

data class BrokerConfig(
    val broker: String,
    val brokerDisplayName: String? = null,
    val brokerShortName: String? = null,
    val packageName: String? = null,
    val isIframePlatform: Boolean = false,
    val gatewayLoginConsent: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "", parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readInt() == 1, parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(broker)
        dest.writeString(brokerDisplayName)
        dest.writeString(brokerShortName)
        dest.writeString(packageName)
        dest.writeInt(if (isIframePlatform) 1 else 0)
        dest.writeString(gatewayLoginConsent)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BrokerConfig> {
        override fun createFromParcel(parcel: Parcel) = BrokerConfig(parcel)

        override fun newArray(size: Int): Array<BrokerConfig?> = arrayOfNulls(size)
    }
}
