package com.quavinor.nfcwriter.nfc.ndef.lock

/**
 * 锁定只读验证结果
 *
 * @property success 验证是否通过
 * @property ndefValid NDEF数据可正常解析
 * @property ccLocked CC页校验通过
 * @property staticLocked 静态锁位已锁定
 * @property dynamicLocked 动态锁位已锁定
 * @property message 验证结果描述
 */
data class NtagLockVerifyResult(
    val success: Boolean,
    val ndefValid: Boolean,
    val ccLocked: Boolean,
    val staticLocked: Boolean,
    val dynamicLocked: Boolean,
    val message: String
)
