package com.prirovia.loans.core.internal

import com.prirovia.loans.core.external.ScLoanInfo
import com.prirovia.loans.core.internal.ScConstants.ScLoanIntent

/**
 * An interaction as the SDK runs it: with the intent of the method that the partner called, if any.
 */
internal class ScLoanInfoInternal(interactionToken: String, val methodIntent: ScLoanIntent?) : ScLoanInfo(interactionToken)
