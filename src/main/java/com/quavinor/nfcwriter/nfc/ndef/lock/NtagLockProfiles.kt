/*
 * Maps the CC storage-size codes 0x0F, 0x11 and 0x13 to three fixed lock profiles; any other code
 * makes fromStorageSize return null.
 */
package com.quavinor.nfcwriter.nfc.ndef.lock

// 预定义Profile
object NtagLockProfiles {
    val NTAG213 = NtagLockProfile("NTAG213", 0x0F, 39, 40, 10)
    val NTAG215 = NtagLockProfile("NTAG215", 0x11, 129, 130, 10)
    val NTAG216 = NtagLockProfile("NTAG216", 0x13, 225, 226, 10)

    /**
     * 根据CC[2]字节内存大小代码匹配Profile
     */
    fun fromStorageSize(storageSize: Int): NtagLockProfile? = when (storageSize) {
        0x0F -> NTAG213
        0x11 -> NTAG215
        0x13 -> NTAG216
        else -> null
    }
}
