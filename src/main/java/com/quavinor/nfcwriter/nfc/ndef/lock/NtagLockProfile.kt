package com.quavinor.nfcwriter.nfc.ndef.lock

/**
 * NTAG21x 锁定配置
 *
 * @property name 型号名称
 * @property storageSizeCode CC[2]内存代码
 * @property maxUserPage 最大用户页号
 * @property dynamicLockPage 动态锁所在页号
 * @property dynamicLockStartBlock 动态锁起始block号
 */
data class NtagLockProfile(
    val name: String,
    val storageSizeCode: Int,
    val maxUserPage: Int,
    val dynamicLockPage: Int,
    val dynamicLockStartBlock: Int
)
