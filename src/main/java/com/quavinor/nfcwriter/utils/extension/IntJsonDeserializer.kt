/*
 * Gson deserializer that reads numeric JSON primitives as Int and returns null for strings,
 * booleans, objects, arrays and JSON null.
 */
package com.quavinor.nfcwriter.utils.extension

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class IntJsonDeserializer : JsonDeserializer<Int> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Int? {
        return if (json.isJsonPrimitive) {
            val jsonPrimitive = json.asJsonPrimitive
            if (jsonPrimitive.isNumber) {
                // toInt drops any fraction, so 3.9 becomes 3.
                jsonPrimitive.asNumber.toInt()
            } else null
        } else null
    }
}
