package com.prirovia.gateway.screens.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.example.ActivityLogoutRedirectBinding
import com.example.GatewayGraph
import com.example.ConfigController
import com.example.ViewModelFactory
import com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity

/** Logout: shows the gateway's loader and hands over to the logout page, whose end reports the result. */
class LogoutRedirectActivity : AppCompatActivity() {
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[ConfigController::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        GatewayGraph.getInstance().androidInjector.inject(this)
        super.onCreate(savedInstanceState)
        val binding = ActivityLogoutRedirectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.loadAnimation(binding.loader)
        TransactionProcessActivity.start(this, viewModel.logoutUrl(), "NON_TRANSACTIONAL_INTENT", false)
        finish()
    }

    companion object {
        fun start(activity: Activity) = activity.startActivity(Intent(activity, LogoutRedirectActivity::class.java))
    }
}
