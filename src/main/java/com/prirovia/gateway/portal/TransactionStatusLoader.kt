/*
 * A suspend callable that inflates a loading layout and hands it to
 * ScLoadingActivityAsync.runAndAwait. It also passes a TransactionStatusPoll and the activity
 * setup, and suspends until that yields a result. The result then goes to TransactionStatusHandler
 * on the main dispatcher. The scope argument is not used.
 */
package com.prirovia.gateway.portal

import android.app.Activity
import android.content.SharedPreferences
import com.example.ActivityLogoutRedirectBinding
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.screens.common.ScLoadingActivityAsync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TransactionStatusLoader(
    private val activity: Activity,
    private val mixpanel: MixpanelAPI?,
    private val transactionId: String,
    private val sharedPrefs: SharedPreferences,
    private val transactionResponseListener: TransactionResponseListener
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val binding = ActivityLogoutRedirectBinding.inflate(activity.layoutInflater)
        val result = ScLoadingActivityAsync.runAndAwait(
            activity,
            binding,
            "null",
            TransactionStatusPoll(),
            TransactionActivitySetup(mixpanel, transactionId)
        )

        // The handler is the block run on the main thread, so its work with the activity and
        // listener happens there after the poll finishes.
        withContext(
            Dispatchers.Main,
            TransactionStatusHandler(
                result, mixpanel, sharedPrefs, transactionId, activity, transactionResponseListener
            )
        )
    }
}
