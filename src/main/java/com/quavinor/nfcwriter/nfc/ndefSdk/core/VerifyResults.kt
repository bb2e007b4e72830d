/*
 * Factory that keeps code and flag consistent: both success variants use SUCCESS with
 * success=true, and error always sets success=false.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.core

/**
 * 校验结果工厂
 */
object VerifyResults {

    fun success() =
        VerifyResult(
            code = NfcErrorCode.SUCCESS,
            success = true
        )

    fun success(message: String) =
        VerifyResult(
            code = NfcErrorCode.SUCCESS,
            success = true,
            message = message
        )

    /**
     * Unset location and byte fields stay -1, which NfcLogger.hex prints as --.
     */
    fun error(
        code: NfcErrorCode,
        message: String,
        page: Int = -1,
        block: Int = -1,
        expected: Int = -1,
        actual: Int = -1,
        throwable: Throwable? = null
    ) = VerifyResult(
        code = code,
        success = false,
        message = message,
        page = page,
        block = block,
        expected = expected,
        actual = actual,
        throwable = throwable
    )
}
