package com.example

import com.prirovia.gateway.data.ConfigRepository
import dagger.android.DispatchingAndroidInjector

/**
 * Holds the gateway SDK's graph once it is built (the facade builds it on its first use): the repository,
 * the session, the configuration, and the injector that each screen injects itself with.
 */
class GatewayGraph private constructor() {
    lateinit var localStore: InterceptorConfig
    lateinit var helper: PriroviaApi
    lateinit var repository: ConfigRepository
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    companion object {
        private var instance: GatewayGraph? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): GatewayGraph = instance ?: GatewayGraph().also {
            DaggerGatewayComponent.builder().build().injectGatewayGraph(it)
            instance = it
        }
    }
}
