package com.prirovia.gateway.screens.transaction.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.GatewayGraph
import com.example.FragmentLoginFallbackBinding
import com.example.ViewModelFactory

/** Shown while the broker's own app handles the login: go back to the app, log in on the web, or quit. */
class LoginFallbackFragment : Fragment() {
    lateinit var viewModelFactory: ViewModelFactory

    interface Listener {
        fun onEvent(event: LoginEvent)
    }

    data class LoginEvent(val type: String)

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        GatewayGraph.getInstance().androidInjector.inject(this)
        super.onAttach(context)
        listener = context as? Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentLoginFallbackBinding.inflate(inflater, container, false)
        val brokerName = arguments?.getString("brokerName") ?: arguments?.getString("brokerId") ?: ""
        binding.headingText.text = getString(com.prirovia.gateway.R.string.login_fallback_heading, brokerName)
        binding.continueWithAppButton.setOnClickListener { listener?.onEvent(LoginEvent("app")) }
        binding.continueOnWebText.setOnClickListener { listener?.onEvent(LoginEvent("web")) }
        binding.quitButton.setOnClickListener { listener?.onEvent(LoginEvent("quit")) }
        return binding.root
    }

    companion object {
        fun newInstance(brokerId: String?, brokerName: String?) = LoginFallbackFragment().apply {
            arguments = Bundle().apply {
                putString("brokerId", brokerId)
                putString("brokerName", brokerName)
            }
        }
    }
}
