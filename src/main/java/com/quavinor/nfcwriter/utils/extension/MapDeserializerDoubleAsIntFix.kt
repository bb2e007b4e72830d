/*
 * Converts a Gson element tree into plain Kotlin collections, so maps parsed from JSON keep whole
 * numbers as Long instead of Gson's default Double. read recurses through arrays and objects, and
 * deserialize casts the top-level result to a map.
 */
package com.quavinor.nfcwriter.utils.extension

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.internal.LinkedTreeMap

import java.lang.reflect.Type

class MapDeserializerDoubleAsIntFix : JsonDeserializer<Map<String, Any>> {
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        jsonDeserializationContext: JsonDeserializationContext
    ): Map<String, Any>? {
        // A top-level array or primitive fails the safe cast and yields null.
        return read(jsonElement) as? Map<String, Any>
    }


    fun read(json: JsonElement): Any? {
        when {
            // Elements are read recursively, so numbers nested inside arrays get the same Long or
            // Double treatment.
            json.isJsonArray -> {
                val list: MutableList<Any?> = ArrayList()
                val arr: JsonArray = json.asJsonArray
                for (anArr in arr) {
                    list.add(read(anArr))
                }
                return list
            }
            json.isJsonObject -> {
                // LinkedTreeMap keeps keys in the order they appear in the JSON.
                val map = LinkedTreeMap<String, Any?>()
                val obj = json.asJsonObject
                val entitySet = obj.entrySet()
                for ((key, value) in entitySet) {
                    map[key] = read(value)
                }
                return map
            }
            json.isJsonPrimitive -> {
                val prim: JsonPrimitive = json.asJsonPrimitive
                when {
                    prim.isBoolean -> {
                        return prim.asBoolean
                    }
                    prim.isString -> {
                        return prim.asString
                    }
                    prim.isNumber -> {
                        // For example, 7.0 gives 7L, while 7.5 differs from its truncation 7.0 and
                        // stays the Double 7.5.
                        val num = prim.asNumber
                        // whole numbers such as 3.0 become long values
                        if (num.toDouble() == (num.toLong()).toDouble()) return num.toLong() else {
                            return num.toDouble()
                        }
                    }
                }
            }
        }
        // JSON null falls through every branch and is returned as null, which becomes a null value
        // in the enclosing list or map.
        return null
    }
}
