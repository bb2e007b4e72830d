/*
 * Describes one named rule: a trigger type and a condition, with an optional action, regex, target
 * scheme, JSON mappings, delay (default 0), script and root path.
 */
package com.quavinor.nfcwriter.bean

data class SchemeRule(
    val name: String,
    val trigger_type: String,
    val condition: String,
    val action_type: String?,
    val regex: String?,
    val target_scheme: String?,
    val json_mappings: Map<String, String>?,
    val delay_ms: Long? = 0L,
    val script: String? = null,
    val root_path: String? = null
)
