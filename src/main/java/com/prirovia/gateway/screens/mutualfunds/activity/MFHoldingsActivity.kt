/*
 * Hosts a WebView screen that loads the view model's import URL and forwards the page's JavaScript
 * messages to that view model. onCreate injects dependencies, sets the layout, subscribes to the
 * view model's status events and then loads the page. Back presses and TLS errors are posted as
 * UiEvent values on statusLiveData, and the one observer turns them into closing the flow or
 * finishing the activity.
 */
package com.prirovia.gateway.screens.mutualfunds.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.example.ActivityMfholdingsBinding
import com.example.GatewayGraph
import com.example.HoldingsView
import com.example.HoldingsViewModelContract
import com.example.JsBridgeInstaller
import com.example.ComponentOwner
import com.example.IncomingMessageFactory
import com.example.MFHoldingsViewModel
import com.example.ViewModelFactory
import com.prirovia.gateway.services.incomingMessages.IncomingMessage
import javax.inject.Inject

@Suppress("DEPRECATION")
class MFHoldingsActivity : AppCompatActivity(), HoldingsView, ComponentOwner {

    private val binding by lazy {
        ActivityMfholdingsBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Resolved on first use, so viewModelFactory must already be injected by then; onCreate
     * guarantees this by injecting before anything touches the view model.
     */
    private val viewModel: MFHoldingsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(MFHoldingsViewModel::class.java)
    }

    override val incomingMessage: IncomingMessage = IncomingMessageFactory.create(this)

    override val webView: WebView
        get() = binding.webView

    override val handler: HoldingsViewModelContract
        get() = viewModel

    override val context: Context
        get() = this

    /**
     * Starts at 0 so the first back press always falls outside the 3000 ms window and only shows
     * the toast.
     */
    private var lastBackPressTime: Long = 0L

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            // A second back press within 3 seconds exits the flow
            if (lastBackPressTime + 3000 > System.currentTimeMillis()) {
                viewModel.statusLiveData.setValue(UiEvent.ExitPrompt)
            } else {
                Toast.makeText(baseContext, "Press back again to exit", Toast.LENGTH_LONG).show()
            }
            lastBackPressTime = System.currentTimeMillis()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before the view model or its factory is used.
        GatewayGraph.getInstance().androidInjector.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        viewModel.statusLiveData.observe(this) {
            when (it) {
                // An exit request and a TLS failure are both handled the same way, by asking the
                // view model to close the flow.
                UiEvent.ExitPrompt, UiEvent.SslFailure -> viewModel.closeFlow()
                UiEvent.Close -> finish()
            }
        }
        loadWebPage()
    }

    private fun loadWebPage() {
        JsBridgeInstaller.install(binding.webView, JsBridge(this)).apply {
            webViewClient = object : WebViewClient() {
                override fun onPageCommitVisible(view: WebView?, url: String?) {
                    super.onPageCommitVisible(view, url)
                }

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    viewModel.statusLiveData.setValue(UiEvent.SslFailure)
                    // Cancelling stops the page from loading over the failed connection.
                    handler?.cancel()
                }
            }

            loadUrl(viewModel.importUrl)
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(
                    Intent(activity, MFHoldingsActivity::class.java)
            )
            // Passing 0 for both animations opens the screen without a transition.
            activity.overridePendingTransition(0, 0)
        }
    }

    sealed class UiEvent {
        object ExitPrompt : UiEvent()
        object SslFailure : UiEvent()
        object Close : UiEvent()
    }

    class JsBridge(private val context: AppCompatActivity) {

        @JavascriptInterface
        fun dispatch(message: String) {
            // Assumes the bridge was built with an MFHoldingsActivity; any other activity makes
            // this cast throw.
            val activity = context as MFHoldingsActivity
            activity.viewModel.handleWebViewMessage(message, activity)
        }
    }
}
