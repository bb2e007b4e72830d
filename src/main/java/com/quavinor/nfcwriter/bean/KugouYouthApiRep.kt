/*
 * Wraps a typed, possibly null data payload together with nullable status and error fields.
 */
package com.quavinor.nfcwriter.bean

data class KugouYouthApiRep<T>(
    val data: T?,
    val errcode: Int?,
    val status: Int?,
    val error: String?
)
