/*
 * Wraps a function taking a nullable value as a lifecycle Observer, forwarding each change to that
 * function.
 */
package com.prirovia.loans.features

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class ScLoanCustomTabActivityObserverAdapter<T>(private val function: (T?) -> Unit): Observer<T?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T?) {
        function(t)
    }

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter is compared by delegate, so a new adapter
        // around the same function equals an older one.
        return if (other is Observer<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false
    }

    override fun hashCode(): Int {
        // Hashes the delegate so that equal adapters share a hash code.
        return functionDelegate.hashCode()
    }
}
