/*
 * Turns key and value pairs into a Gson JsonObject for request bodies. Both top-level builders
 * forward to the same code, and each value is converted by toElement with one shared Gson.
 */
package util

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/** Builds request bodies: strings, numbers, booleans, JSON elements, lists and maps. */
object JsonUtils {
    private val gson = Gson()

    fun gson(): Gson = gson

    fun toJsonObject(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
        pairs.forEach { (key, value) -> add(key, toElement(value)) }
    }

    fun jsonObjectOf(vararg pairs: Pair<String, Any?>): JsonObject = toJsonObject(*pairs)

    /**
     * Null becomes JSON null, and an existing JsonElement passes through unchanged. Any other
     * value, such as a list or a map, is serialised by the shared Gson.
     */
    private fun toElement(value: Any?): JsonElement = when (value) {
        null -> JsonNull.INSTANCE
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Char -> JsonPrimitive(value)
        else -> gson.toJsonTree(value)
    }
}

fun toJsonObject(vararg pairs: Pair<String, Any?>): JsonObject = JsonUtils.toJsonObject(*pairs)
