package com.prirovia.gateway.screens.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.example.GatewayGraph
import com.example.ConfigController
import com.example.ViewModelFactory
import com.prirovia.gateway.R
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.models.BrokerConfig
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity

/** The compliance step before the broker's login: the configuration's message, then the broker's page or the user's cancel. */
class ComplianceDialogActivity : AppCompatActivity() {
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[ConfigController::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        GatewayGraph.getInstance().androidInjector.inject(this)
        setTheme(R.style.Theme_PriroviaGateway)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scgateway_activity_compliance_dialog)
        val url = intent.getStringExtra("url") ?: ""
        val intentType = intent.getStringExtra("intentType") ?: ""
        requireViewById<TextView>(R.id.scgateway_tv_compliance_message).text =
            viewModel.processInput(viewModel.getUiConfig().complianceMessage ?: getString(R.string.compliance_message))
        requireViewById<TextView>(R.id.scgateway_b_compliance_continue).setOnClickListener {
            TransactionProcessActivity.start(this, url, intentType, true)
            finish()
        }
        requireViewById<TextView>(R.id.scgateway_b_compliance_cancel).setOnClickListener { cancel() }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = cancel()

    private fun cancel() {
        val error = SdkConstants.ErrorMap.CLOSED_BROKER_CHOOSER
        viewModel.markTransactionAsErrored(error.error, error.code)
        viewModel.reportTransactionResult(false, PriroviaGatewaySdk.Result.ERROR, null, error.code, error.error)
        finish()
    }

    companion object {
        fun start(activity: Activity, url: String, intentType: String, brokerConfig: BrokerConfig?) {
            activity.startActivity(
                Intent(activity, ComplianceDialogActivity::class.java)
                    .putExtra("url", url).putExtra("intentType", intentType).putExtra("brokerConfig", brokerConfig)
            )
        }
    }
}
