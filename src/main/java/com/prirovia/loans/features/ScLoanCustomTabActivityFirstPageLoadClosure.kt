/*
 * Reacts to the custom tab's first page load by logging the completed events it receives and
 * registering one loaded event that carries them.
 */
package com.prirovia.loans.features

import android.util.Log

import com.prirovia.loans.core.external.ScLoan

internal class ScLoanCustomTabActivityFirstPageLoadClosure(private val activity: ScLoanCustomTabActivity): (List<String>?) -> Unit {
    override fun invoke(scEventsCompleted: List<String>?) {
        Log.d("ScLoanCustomTabActivity", "onFirstPageLoad: $scEventsCompleted")
        // A null list skips registration, while an empty list is still registered under
        // customTabEvents.
        if(scEventsCompleted == null)
            return
        ScLoan.registerEvent(
            activity.mixpanel,
            "SDK - Loans Platform Loaded",
            hashMapOf("customTabEvents" to scEventsCompleted)
        )
    }
}
