/*
 * Turns a JSON object of partner configs into SDKRemoteConfigData by parsing it, with a fresh
 * Gson, as a string-keyed map of PartnerConfig. Any exception while parsing or building yields an
 * empty map instead of an error.
 */
package one.upswing.sdk.partnerprefconfig.util

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import one.upswing.sdk.ConfigMapTypeToken
import one.upswing.sdk.partnerprefconfig.domain.model.PartnerConfig
import one.upswing.sdk.partnerprefconfig.domain.model.SDKRemoteConfigData

class PartnerPrefConfigDeserializer : JsonDeserializer<Any> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): Any {

        return try {
            // A plain Gson with no registered adapters parses the map, so the context passed in is
            // not used.
            val gson = Gson()
            val map = gson.fromJson<Map<String, PartnerConfig>>(json, ConfigMapTypeToken().type)

            SDKRemoteConfigData(configMap = map)

        } catch (e: Exception) {
            // The error is dropped, so callers cannot tell a failed parse from a config that has
            // no partners.
            SDKRemoteConfigData(configMap = mapOf())
        }
    }
}
