package com.prirovia.gateway.screens.leadgen.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.example.GatewayGraph
import com.example.ConfigController
import com.example.ScgatewayActivityLeadGenBinding
import com.example.ViewModelFactory
import com.example.appendParam
import com.example.applyDefaultSettings

/** The signup page for people without a broker account; the page closes itself through the bridge. */
class LeadGenActivity : AppCompatActivity() {
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[ConfigController::class.java] }
    lateinit var binding: ScgatewayActivityLeadGenBinding

    inner class JsBridge {
        @JavascriptInterface
        fun closeLeadGen() = runOnUiThread { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        GatewayGraph.getInstance().androidInjector.inject(this)
        super.onCreate(savedInstanceState)
        binding = ScgatewayActivityLeadGenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.loadAnimation(binding.loader)
        binding.webView.applyDefaultSettings().apply {
            addJavascriptInterface(JsBridge(), "AndroidBridge")
            webViewClient = object : WebViewClient() {
                override fun onPageCommitVisible(view: WebView?, url: String?) {
                    binding.loader.visibility = View.GONE
                }
            }
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val params = intent.getSerializableExtra("params") as HashMap<String, String>?
            loadUrl(params.orEmpty().entries.fold(viewModel.leadGenUrl()) { url, (key, value) -> url.appendParam(key, value) })
        }
    }

    companion object {
        fun start(activity: Activity, params: HashMap<String, String>?) {
            activity.startActivity(Intent(activity, LeadGenActivity::class.java).putExtra("params", params))
        }
    }
}
