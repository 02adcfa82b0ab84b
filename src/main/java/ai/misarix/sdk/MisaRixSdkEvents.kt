package ai.misarix.sdk

import ai.misarix.sdk.interfaces.trackEventInternal

fun MisaRixSdk.trackEvent(name: String, properties: HashMap<String, String>) {
    trackEventInternal(name, properties)
}
