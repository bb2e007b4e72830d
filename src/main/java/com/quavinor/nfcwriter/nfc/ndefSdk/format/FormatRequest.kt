/*
 * Holds the options for one tag format operation as an immutable value. It can be made from the
 * fixed defaults in default() or set step by step through Builder, whose starting values match
 * those defaults. Equality and hashing are written by hand so that two requests whose NDEF
 * payloads hold the same bytes compare equal, which the generated array comparison would not give.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.format

/**
 * 格式化请求参数。
 */
data class FormatRequest(
    /** 要写入的 NDEF 消息字节（已序列化），可为 null */
    val ndefData: ByteArray?,
    /** 格式化前是否先清除 user area */
    val clearExistingData: Boolean,
    /** 是否启用 Static Lock */
    val enableStaticLock: Boolean,
    /** 是否启用 Dynamic Lock */
    val enableDynamicLock: Boolean,
    /** 写后验证（读回比对） */
    val verifyAfterWrite: Boolean
) {
    companion object {
        /** 默认配置：无 NDEF 数据 + 清除 + 验证 + 不加锁 */
        fun default() = FormatRequest(
            ndefData = null,
            clearExistingData = true,
            enableStaticLock = false,
            enableDynamicLock = false,
            verifyAfterWrite = true
        )

        /** 构建器 */
        fun builder() = Builder()
    }

    /** ndefData 按内容比较 */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FormatRequest) return false
        // A null payload equals only a null payload. When this payload is non-null, contentEquals
        // returns false for a null argument, so one-sided nulls are unequal in both directions.
        if (ndefData != null) {
            if (!ndefData.contentEquals(other.ndefData)) return false
        } else if (other.ndefData != null) {
            return false
        }
        return clearExistingData == other.clearExistingData &&
            enableStaticLock == other.enableStaticLock &&
            enableDynamicLock == other.enableDynamicLock &&
            verifyAfterWrite == other.verifyAfterWrite
    }

    override fun hashCode(): Int {
        // contentHashCode keeps the hash in step with equals. A null payload contributes 0, so a
        // default request starts from 0 before each Boolean flag is folded in with the factor 31.
        var result = ndefData?.contentHashCode() ?: 0
        result = 31 * result + clearExistingData.hashCode()
        result = 31 * result + enableStaticLock.hashCode()
        result = 31 * result + enableDynamicLock.hashCode()
        result = 31 * result + verifyAfterWrite.hashCode()
        return result
    }

    /**
     * 构建器，方便 DSL 调用。
     */
    class Builder {
        /**
         * These starting values mirror default(), so build() with no setter calls gives a request
         * equal to FormatRequest.default().
         */
        private var ndefData: ByteArray? = null
        private var clearExistingData = true
        private var enableStaticLock = false
        private var enableDynamicLock = false
        private var verifyAfterWrite = true

        /**
         * Stores the caller's array reference without copying, and build() passes the same
         * reference on. Later changes to that array therefore show up in the built request.
         */
        fun ndefData(data: ByteArray) = apply { ndefData = data }
        fun clearExistingData(clear: Boolean) = apply { clearExistingData = clear }
        fun enableStaticLock(enable: Boolean) = apply { enableStaticLock = enable }
        fun enableDynamicLock(enable: Boolean) = apply { enableDynamicLock = enable }
        fun verifyAfterWrite(verify: Boolean) = apply { verifyAfterWrite = verify }

        fun build(): FormatRequest = FormatRequest(
            ndefData = ndefData,
            clearExistingData = clearExistingData,
            enableStaticLock = enableStaticLock,
            enableDynamicLock = enableDynamicLock,
            verifyAfterWrite = verifyAfterWrite
        )
    }
}
