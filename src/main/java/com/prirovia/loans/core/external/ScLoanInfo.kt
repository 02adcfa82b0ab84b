package com.prirovia.loans.core.external

import com.prirovia.loans.core.internal.ScConstants.ScLoanIntent
import com.prirovia.loans.core.internal.ScLoanInfoInternal

/**
 * The interaction that the partner's server created, by its token.
 */
open class ScLoanInfo(val interactionToken: String) {

    internal fun toInternal(intent: ScLoanIntent? = null) = ScLoanInfoInternal(interactionToken, intent)
}
