/*
 * Generic holder pairing an optional code, payload and reason text.
 */
package com.quavinor.nfcwriter.bean

data class DataWithCode<T>(
    var code: Int? = null,
    var data: T? = null,
    var reason: String? = null
)
