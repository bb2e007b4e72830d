/*
 * Outcome of a check: code, success flag and optional location and byte details, where -1 means
 * unset.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.core

data class VerifyResult(

    val code: NfcErrorCode,

    val success: Boolean,

    val message: String? = null,

    // page / block 级别定位（关键！）
    val page: Int = -1,
    val block: Int = -1,

    val expected: Int = -1,
    val actual: Int = -1,

    val throwable: Throwable? = null
)
