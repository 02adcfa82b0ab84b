package ai.misarix.sdk.extensions

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder

fun Map<String, Any?>.toCustomFields(): JsonObject = JsonObject(mapValues { it.value.toJsonElement() })

private fun Any?.toJsonElement(): JsonElement = when (this) {
    null -> JsonNull
    is Boolean -> JsonPrimitive(this)
    is Number -> JsonPrimitive(this)
    is Map<*, *> -> JsonObject(entries.associate { it.key.toString() to it.value.toJsonElement() })
    is Iterable<*> -> JsonArray(map { it.toJsonElement() })
    else -> JsonPrimitive(toString())
}

/** The object's values as a query string: id=..&target=.. */
fun JsonObject.toQueryParams(): String =
    entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value.jsonPrimitive.content, "UTF-8")}" }

fun JsonObject.toJsonString(): String = toString()

/** The message as a JSON object, or null when it is not one (such as "ready"). */
fun String.toJsonObject(): JSONObject? = try {
    JSONObject(this)
} catch (e: JSONException) {
    null
}
