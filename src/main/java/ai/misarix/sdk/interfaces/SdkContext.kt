/*
 * Holds process-wide SDK state in one singleton: configuration, preferences, environment, UI
 * flags, a shared coroutine scope and a queue of pending view events. Every network-backed member
 * is built lazily on first access, and all of them share one ApiClient made from preferences, so
 * preferences must be assigned before any of them is touched.
 */
package ai.misarix.sdk.interfaces

import ai.misarix.sdk.environment.Environment
import ai.misarix.sdk.model.SdkConfig
import ai.misarix.sdk.model.ViewTarget
import ai.misarix.sdk.network.ApiClient
import ai.misarix.sdk.network.usecase.ClientUseCase
import ai.misarix.sdk.network.usecase.IdentifyRevUserUseCase
import ai.misarix.sdk.network.usecase.RegisterDeviceTokenUseCase
import ai.misarix.sdk.network.usecase.RetrieveCurrentRevUserUseCase
import ai.misarix.sdk.network.usecase.UnregisterDeviceUseCase
import ai.misarix.sdk.plug.view.PlugWidget
import ai.misarix.sdk.preferences.PreferenceStore
import ai.misarix.sdk.store.SessionStore
import ai.misarix.sdk.support.Support
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow

object SdkContext {
	val instance: SdkContext get() = this
	var dialogMode: Boolean = false
	var environment: Environment = Environment.ProductionEnvironment
	/**
	 * Null is a third state apart from true and false; only this object can replace the flow, but
	 * any caller may emit into it.
	 */
	var identifying: MutableStateFlow<Boolean?> = MutableStateFlow(null)
		private set
	lateinit var configuration: SdkConfig
	lateinit var preferences: PreferenceStore
	var pluginWidget: PlugWidget?
		get() = pluginWidgetRef?.get()
		set(value) {
			// Held weakly, so the getter returns null once the widget is garbage-collected;
			// assigning null clears the reference.
			pluginWidgetRef = if (value != null) WeakReference(value) else null
		}

	/**
	 * SupervisorJob keeps one failing child from cancelling the scope or its sibling coroutines.
	 */
	val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
	val pendingEvents = ConcurrentLinkedQueue<ViewTarget>()

	private var pluginWidgetRef: WeakReference<PlugWidget>? = null
	var linkHandler: ((String) -> Unit)? = null

	/**
	 * Reading preferences here throws if the lateinit was never set, and lazy then retries on the
	 * next access.
	 */
	private val networkClient by lazy { ApiClient(preferences) }

	internal var closeWidgetOnLink = false

	internal val repository: SdkRepository by lazy { Repository(networkClient) }
	internal val identifyRevUserUseCase by lazy { IdentifyRevUserUseCase(networkClient) }
	internal val clientUseCase by lazy { ClientUseCase(networkClient) }
	internal val registerDeviceTokenUseCase by lazy { RegisterDeviceTokenUseCase(networkClient) }
	internal val retrieveCurrentRevUserUseCase by lazy { RetrieveCurrentRevUserUseCase(networkClient) }

	// Stays null when preferences were not set before first access
	internal val store by lazy { if (::preferences.isInitialized) SessionStore.getInstance(preferences) else null }
	internal val support: SdkEventListener by lazy { Support() }
	internal val unregisterDeviceUseCase by lazy { UnregisterDeviceUseCase(networkClient) }
}
