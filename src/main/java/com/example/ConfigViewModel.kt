package com.example

import androidx.lifecycle.ViewModel
import com.prirovia.gateway.data.ConfigRepository
import kotlinx.coroutines.CoroutineDispatcher

/** The configuration screen model that [ConfigViewModelProvider] makes; nothing in the SDK asks for it. */
class ConfigViewModel(
    val configStore: ConfigStore,
    val sessionStore: SessionStore,
    val configRepository: ConfigRepository,
    val dispatcher: DispatcherProvider
) : ViewModel()

class ConfigStore(val config: InterceptorConfig)

class SessionStore(val api: PriroviaApi)

class DispatcherProvider(val io: CoroutineDispatcher)
