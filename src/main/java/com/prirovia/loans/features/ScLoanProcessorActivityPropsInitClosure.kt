/*
 * Supplies a new empty map from Int keys to nullable ScLoanInfoInternal values on each call.
 */
package com.prirovia.loans.features

import com.prirovia.loans.core.internal.ScLoanInfoInternal

import java.util.HashMap

internal object ScLoanProcessorActivityPropsInitClosure: () -> HashMap<Int, ScLoanInfoInternal?> {
    override fun invoke(): HashMap<Int, ScLoanInfoInternal?> {
        return hashMapOf()
    }
}
