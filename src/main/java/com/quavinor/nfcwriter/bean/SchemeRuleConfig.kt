/*
 * Bundles a version number with the list of SchemeRule entries it holds.
 */
package com.quavinor.nfcwriter.bean

data class SchemeRuleConfig(
    val version: Int,
    val rules: List<SchemeRule>
)
