package ai.misarix.sdk.interfaces

import ai.misarix.sdk.extensions.toCustomFields
import ai.misarix.sdk.network.ApiClient
import ai.misarix.sdk.network.usecase.TrackEventUseCase
import android.util.Log
import kotlinx.coroutines.launch

internal interface SdkRepository {
    fun logEvent(name: String, properties: HashMap<String, String>)
}

/** Publishes the app's events, to TordaZa and to the MisaRix API. */
internal class Repository(client: ApiClient) : SdkRepository {
    private val trackEventUseCase = TrackEventUseCase(client)

    override fun logEvent(name: String, properties: HashMap<String, String>) {
        SdkContext.coroutineScope.launch {
            trackEventUseCase.execute(name, properties.toCustomFields()).onFailure {
                Log.e("MISARIX SDK", "Error tracking event: $it")
            }
        }
    }
}
