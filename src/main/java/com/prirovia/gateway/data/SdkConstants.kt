package com.prirovia.gateway.data

object SdkConstants {

    /** The errors that the SDK hands to the partner's listeners, with their codes. */
    enum class ErrorMap(val code: Int, val error: String) {
        SDK_INIT_ERROR(1001, "init_sdk_failed"),
        API_ERROR(1002, "internal_error"),
        INVALID_TRANSACTION_ID(1003, "invalid_transaction_id"),
        TRANSACTION_EXPIRED_BEFORE(1004, "transaction_expired"),
        CLOSED_BROKER_CHOOSER(1005, "user_cancelled"),
        MARKET_CLOSED_ERROR(1006, "market_closed"),
        NO_BROKER_ERROR(1007, "no_broker"),
        INTENT_NOT_ENABLED_FOR_BROKER(1008, "intent_not_enabled_for_broker"),
        CLOSED_CHROME_TAB_USED(1009, "user_cancelled_used"),
        CLOSED_CHROME_TAB_INITIALIZED(1010, "user_cancelled_initialized"),
        TIMED_OUT(1011, "timed_out"),
        ORDER_PENDING(1012, "order_pending"),
        USER_MISMATCH(1013, "user_mismatch")
    }

    enum class ScAssetUniverse(val value: String) {
        MUTUAL_FUND("MUTUAL_FUND")
    }
}
