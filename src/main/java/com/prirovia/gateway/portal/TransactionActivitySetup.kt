package com.prirovia.gateway.portal

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.gateway.R

internal class TransactionActivitySetup(
    private val mixpanel: MixpanelAPI?,
    private val transactionId: String
) : (Activity) -> Unit {
    override fun invoke(activityGen: Activity) {
        activityGen.window.statusBarColor = 0
        activityGen.setTheme(R.style.Theme_PriroviaGateway)
        (activityGen as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(
            onBackPressed = TransactionBackPressCallback(
                mixpanel, activityGen, transactionId
            )
        )
    }
}
