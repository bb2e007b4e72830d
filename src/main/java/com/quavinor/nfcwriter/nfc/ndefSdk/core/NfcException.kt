package com.quavinor.nfcwriter.nfc.ndefSdk.core

/**
 * NFC SDK 顶层异常（统一基类）
 * 所有业务异常必须继承它
 */
sealed class NfcException(message: String) : Exception(message)
