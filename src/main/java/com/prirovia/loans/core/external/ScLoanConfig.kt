package com.prirovia.loans.core.external

/**
 * What [ScLoan.setup] needs: the loans server to talk to and the partner's gateway.
 */
class ScLoanConfig(
    val environment: ScLoanEnvironment,
    val gatewayName: String?
)
