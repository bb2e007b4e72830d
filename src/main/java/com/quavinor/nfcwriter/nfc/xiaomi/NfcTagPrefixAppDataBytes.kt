/*
 * Encodes "mxD" as UTF-8 once, giving three bytes, and returns that same array on every access.
 */
package com.quavinor.nfcwriter.nfc.xiaomi

private val NfcTagPrefixAppDataBytes by lazy { "mxD".toByteArray() }
