/*
 * Lets callers track a named event with string properties through the SDK object.
 */
package ai.misarix.sdk

import ai.misarix.sdk.interfaces.trackEvent as trackEventInternal

fun MisaRixSdk.trackEvent(name: String, properties: HashMap<String, String>) {
    trackEventInternal(name, properties)
}
