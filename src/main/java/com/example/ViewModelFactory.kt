package com.example

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/** Makes the screens' view models from the graph's providers. */
open class ViewModelFactory(private val providers: Map<Class<out ViewModel>, Provider<ViewModel>>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (providers[modelClass] ?: error("No view model $modelClass in the gateway graph")).get() as T
}

class GatewayViewModelFactory(providers: Map<Class<out ViewModel>, Provider<ViewModel>>) : ViewModelFactory(providers)
