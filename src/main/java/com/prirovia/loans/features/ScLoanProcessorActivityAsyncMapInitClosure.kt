/*
 * Supplies a new empty map from Int keys to nullable continuations awaiting an optional
 * ScLoansResponse on each call.
 */
package com.prirovia.loans.features

import com.prirovia.loans.core.external.ScLoansResponse

import java.util.HashMap

import kotlin.coroutines.Continuation

internal object ScLoanProcessorActivityAsyncMapInitClosure: () -> HashMap<Int, Continuation<ScLoansResponse?>?> {
    override fun invoke(): HashMap<Int, Continuation<ScLoansResponse?>?> {
        return hashMapOf()
    }
}
