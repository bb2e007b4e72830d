/*
 * Wraps Gson and org.json to turn JSON text into beans, arrays, lists and maps, and back. The bean
 * and array readers return null for null or empty input and for malformed JSON, printing the stack
 * trace. jsonToMap also returns null on a parse error, but the Gson-based map readers let parse
 * errors propagate. Each call builds a new Gson instance.
 */
package com.quavinor.core.util

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap

object JsonUtil {
    /**
     * 将json格式转换成bean对象
     */
    fun <T> jsonToBean(jsonString: String?, cls: Class<T>): T? {
        var t: T? = null
        if (jsonString == null || "" == jsonString)
            return null

        val gson = Gson()
        try {
            t = gson.fromJson(jsonString, cls)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }

        return t
    }

    fun <T> jsonToBean(jsonString: String?, type: Type): T? {
        var t: T? = null
        if (jsonString == null || "" == jsonString)
            return null

        val gson = Gson()
        try {
            t = gson.fromJson(jsonString, type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }

        return t
    }

    /**
     * 将bean对象转换成json格式
     */
    fun beanToJson(bean: Any?): String {
        if (bean == null)
            // A null bean yields an empty string, not the JSON literal null.
            return ""
        // 不转义HTML字符
        val gson = GsonBuilder().disableHtmlEscaping().create()
        return gson.toJson(bean)
    }

    fun beanToJsonNoNull(bean: Any?): String {
        if (bean == null)
            return ""
        // 不转义HTML字符
        val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
        return gson.toJson(bean)
    }

    fun <T> beanListToJson(beans: List<T>?): String {
        val json = StringBuilder("[")
        // beans must not be null. Each element is serialized by beanToJson, and the results are
        // joined with commas inside brackets.
        val size = beans!!.size
        for (i in 0..size - 1) {
            json.append(beanToJson(beans[i]))
            json.append(if (i < size - 1) "," else "")
        }
        json.append("]")
        return json.toString()
    }

    fun jsonToMap(jsonString: String): Map<String, String>? {
        try {
            val obj = JSONObject(jsonString)

            val it = obj.keys()

            var key: String
            val map = LinkedHashMap<String, String>()
            while (it.hasNext()) {
                key = it.next()
                // Every value, nested objects and arrays included, is stored as its toString text.
                // LinkedHashMap keeps the key order that keys() returns.
                map.put(key, obj.get(key).toString())
            }

            return map
        } catch (e: JSONException) {
            e.printStackTrace()
            return null

        }

    }

    @SuppressWarnings("unchecked")
    fun <T> jsonToMapObj(jsonString: String): Map<String, T> {
        val gson = Gson()
        // T is not reified, so Gson cannot see it and reads values as generic objects, for example
        // numbers as Double.
        val amountCurrencyType = object : TypeToken<Map<String, T>>() {}.type
        return gson.fromJson<Map<String, T>>(jsonString, amountCurrencyType)
    }

    @SuppressWarnings("unchecked")
    fun <K, T> json2Map(jsonString: String): Map<K, T> {
        val gson = Gson()
        // K and T are erased the same way as in jsonToMapObj.
        val amountCurrencyType = object : TypeToken<Map<K, T>>() {}.type
        return gson.fromJson<Map<K, T>>(jsonString, amountCurrencyType)
    }

    fun <K, T> json2Map(jsonString: String, type:Type): Map<K, T> {
        val gson = Gson()
        return gson.fromJson<Map<K, T>>(jsonString, type)
    }

    fun <K, V> mapToJson(jsonString: Map<K, V>): String {
        val gson = Gson()
        val amountCurrencyType = object : TypeToken<Map<K, V>>() {}.type
        return gson.toJson(jsonString, amountCurrencyType)
    }

    /**
     * Builds the object by hand only while every non-null value is a List, writing each one
     * through beanListToJson; null values become null. At the first non-null value that is not a
     * list, it drops that work and returns JSONObject(map).toString() for the whole map.
     */
    fun map2Json(map: Map<String, *>): String {
        var json = "{"

        val keyit = map.keys.iterator()
        while (keyit.hasNext()) {
            val key = keyit.next()
            if (map[key] != null) {
                if (map[key] is List<*>) {
                    json += JSONObject.quote(key) + ":" + beanListToJson(map[key] as List<Any>)//FIXME maybe can use <?> to instead
                } else {
                    val jsonObject = JSONObject(map)
                    return jsonObject.toString()
                }
            } else {
                json += JSONObject.quote(key) + ":null"
            }
            if (keyit.hasNext()) {
                json += ","
            }
        }
        json += "}"
        return json
    }

    /**
     * 将json数组转换成bean对象的数组
     */
    fun <T> jsonToObjectArray(jsonString: String?, clazz: Class<Array<T>>): Array<T>? {
        var obj: Array<T>? = null
        val gson = Gson()
        if (jsonString == null || "" == jsonString)
            return null
        try {
            obj = gson.fromJson<Array<T>>(jsonString, clazz)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }

        return obj
    }

    /**
     * 将json数组转换成bean对象的集合
     */
    fun <T> jsonToList(json: String?, clazz: Class<Array<T>>): List<T> {
        val array = jsonToObjectArray(json, clazz)
        array ?: return ArrayList<T>()
        // Arrays.asList over a copy gives a fixed-size list, so calling add or remove on the
        // result throws.
        return Arrays.asList(*Arrays.copyOf(array, array.size))
    }

    /**
     * 将json数组转换成bean对象的ArrayList集合
     */
    fun <T> jsonToArrayList(json: String?, tClass: Class<T>): ArrayList<T> {
        if (TextUtils.isEmpty(json)) {
            return ArrayList<T>()
        }
        // The array is first read as JsonObject elements, and then each element is converted to
        // tClass separately. Parse errors are not caught here.
        val type = object : TypeToken<ArrayList<JsonObject>>() {}.type
        val list = Gson().fromJson<Any>(json, type) as ArrayList<JsonObject>
        val arraList = ArrayList<T>()
        for (`object` in list) {
            val entity = Gson().fromJson(`object`, tClass)
            arraList.add(entity)
        }
        return arraList
    }
}
