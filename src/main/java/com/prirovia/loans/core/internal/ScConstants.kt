package com.prirovia.loans.core.internal

import com.prirovia.loans.core.external.ScLoanError

internal object ScConstants {

    enum class ScError(val code: Int, val message: String) {
        INTERNAL_ERROR(1001, "Something went wrong"),
        USER_CANCELLED(1002, "User cancelled the interaction"),
        INVALID_INTERACTION_INTENT(1003, "The interaction is not of the method's intent"),
        NO_COMPATIBLE_BROWSERS_FOUND(1004, "No compatible browser found");

        val scLoansError: ScLoanError
            get() = ScLoanError(code, message)

        fun scLoansErrorWith(data: String) = ScLoanError(code, message, data)
    }

    enum class ScNativeError(val code: Int, val message: String) {
        SDK_INIT_ERROR(2001, "ScLoan is not set up: call ScLoan.setup with a gateway name first");

        val scLoansError: ScLoanError
            get() = ScLoanError(code, message)
    }

    /** The intent of each of ScLoan's methods, as the loans server names it. */
    enum class ScLoanIntent(val value: String, val subIntents: List<String> = emptyList()) {
        LOAN_APPLICATION("loan_application"),
        WITHDRAW("withdraw"),
        PAYMENT("payment"),
        SERVICE("service")
    }
}
