/*
 * Keeps a list of JSON rule objects loaded by injectRules and applies the ones that match to
 * intercepted API bodies or to page HTML. Each matching rule resolves its root path, reads title,
 * artist and album through its json_mappings paths, and posts one MediaInfo. Parse errors are
 * logged instead of posted. injectRules must run first, because with no rules nothing matches.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.quavinor.nfcwriter.utils.LogUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Rule-driven parsing: rules (config "version"/"rules") pick a page or an intercepted API by the
 * "condition" regex on its url, then map fields of the JSON found there into a MediaInfo.
 * Paths: "$.a.b[0]", "*[has:key]" (first child object holding key), alternatives joined by "||".
 */
class DynamicParseSchemeURLViewModel : ParseSchemeURLViewModel() {

    private var rules: List<JSONObject> = emptyList()

    fun injectRules(configJson: String) {
        // A config with no rules array leaves the list empty, and non-object entries are dropped.
        // Each call replaces the whole list. Text that is not JSON makes the JSONObject
        // constructor throw.
        val array = JSONObject(configJson).optJSONArray("rules") ?: JSONArray()
        rules = (0 until array.length()).mapNotNull { array.optJSONObject(it) }
    }

    fun parseInterceptedApi(url: String, body: String) {
        matchingRules("API_MATCH", url).forEach { extract(it, body) }
    }

    fun parseHtmlContent(html: String, url: String) {
        matchingRules("HTML_MATCH", url).forEach { rule ->
            val matcher = Regex(rule.optString("regex")).find(html)
            // The first capture group of the rule's regex is taken as the JSON text. A rule whose
            // regex finds nothing is skipped.
            if (matcher != null) extract(rule, matcher.groupValues[1])
        }
    }

    /**
     * A missing key reads as "" through optString, so a rule with no condition has an empty regex,
     * which matches every url.
     */
    private fun matchingRules(trigger: String, url: String) = rules.filter {
        it.optString("trigger_type") == trigger && it.optString("action_type") == "JSON_EXTRACT" &&
                Regex(it.optString("condition")).containsMatchIn(url)
    }

    private fun extract(rule: JSONObject, json: String) {
        try {
            val root = resolve(JSONObject(json), rule.optString("root_path", "$"))
            val mappings = rule.optJSONObject("json_mappings") ?: return
            // Empty or absent mappings give null. Resolved values are turned into strings with
            // toString, so numbers and objects come out as their JSON text.
            fun field(name: String) = mappings.optString(name).takeIf { it.isNotEmpty() }?.let { resolve(root, it)?.toString() }
            mParseMediaInfo.postValue(MediaInfo(field("title"), field("artist"), field("album")))
        } catch (e: Exception) {
            LogUtils.e("DynamicParseSchemeURLViewModel", e)
        }
    }

    /**
     * Tries each "||" alternative from left to right and returns the first value that is not null,
     * not JSON null and not an empty string. For example, "a.b || c" on {"a":{"b":""},"c":5} skips
     * the empty a.b and returns 5. A path of "$" alone strips to no segments and returns the node
     * itself.
     */
    private fun resolve(node: Any?, path: String): Any? = path.split("||").firstNotNullOfOrNull { alt ->
        alt.trim().removePrefix("$").split('.').filter { it.isNotEmpty() }
            .fold(node) { current, segment -> step(current, segment) }
            ?.takeIf { it != JSONObject.NULL && it.toString().isNotEmpty() }
    }

    private fun step(current: Any?, segment: String): Any? {
        // Only JSON objects can be stepped into. An array or a primitive as the current node ends
        // the path with null.
        val obj = current as? JSONObject ?: return null
        // "*[has:key]" scans the child values in keys() order and returns the first one that is an
        // object containing that key.
        Regex("""\*\[has:(\w+)]""").matchEntire(segment)?.let { has ->
            return obj.keys().asSequence().mapNotNull { obj.optJSONObject(it) }.firstOrNull { it.has(has.groupValues[1]) }
        }
        // Any other segment must be "name" or "name[index]". Something like a hyphenated key fails
        // the \w match and resolves to null.
        val field = Regex("""(\w+)(?:\[(\d+)])?""").matchEntire(segment) ?: return null
        val value = obj.opt(field.groupValues[1])
        // With an index, the value must be an array. "list[2]" returns its third element, or null
        // when the index is out of range.
        return if (field.groupValues[2].isEmpty()) value else (value as? JSONArray)?.opt(field.groupValues[2].toInt())
    }
}
