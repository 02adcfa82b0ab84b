/*
 * A callable applied to the transaction activity: it makes the status bar transparent, applies the
 * gateway theme and, only if the activity is a ComponentActivity, registers a
 * TransactionBackPressCallback; any other activity gets no back-press handling.
 */
package com.prirovia.gateway.portal

import android.app.Activity
import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.gateway.R

internal class TransactionActivitySetup(
    private val mixpanel: MixpanelAPI?,
    private val transactionId: String
) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        activity.setTheme(R.style.Theme_PriroviaGateway)
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(
            onBackPressed = TransactionBackPressCallback(
                mixpanel, activity, transactionId
            )
        )
    }
}
