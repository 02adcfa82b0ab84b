/*
 * Maps custom tab navigation codes onto the activity's state: a hidden tab ends the interaction as
 * a user cancellation, published by setting the activity's state value.
 */
package com.prirovia.loans.features

import android.util.Log

import androidx.browser.customtabs.CustomTabsCallback

import com.prirovia.loans.core.internal.PlatformResponse
import com.prirovia.loans.core.internal.ScConstants

internal class ScLoanCustomTabActivityNavigationEventClosure(private val activity: ScLoanCustomTabActivity): (Int?) -> Unit {
    override fun invoke(navigationEventCode: Int?) {
        Log.d("ScLoanCustomTabActivity", "on navigation event: $navigationEventCode")
        // Every other code, including null, is only logged and leaves the state unchanged.
        when(navigationEventCode) {
            CustomTabsCallback.TAB_HIDDEN -> {
                val response = PlatformResponse(ScConstants.ScError.USER_CANCELLED)
                activity.state.value = ScLoanCustomTabActivity.State.InteractionComplete(response)
            }
        }
    }
}
