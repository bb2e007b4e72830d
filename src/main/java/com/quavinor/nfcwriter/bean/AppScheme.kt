/*
 * Pairs a launch scheme string with its readable name.
 */
package com.quavinor.nfcwriter.bean

data class AppScheme(
    /**
     * 协议名称
     */
    var schemeName: String,
    /**
     * 协议
     */
    var scheme: String
)
