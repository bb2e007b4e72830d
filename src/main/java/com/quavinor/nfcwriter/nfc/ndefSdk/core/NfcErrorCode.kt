/*
 * Flat catalogue of outcome codes grouped by area: connection and I/O, locking, TLV/NDEF parsing,
 * capability container, lock bytes, page/block verification, capacity and chip identity. SUCCESS
 * marks the passing case and UNKNOWN is the fallback. VerifyResult carries one of these as its
 * code, and VerifyResults sets SUCCESS for every success result.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.core

/**
 * 统一 NFC 错误码
 */
enum class NfcErrorCode {

    // ===== 通用 =====
    SUCCESS,
    TAG_NULL,
    TAG_LOST,
    TAG_NOT_SUPPORT,
    CONNECT_FAILED,
    CLOSE_FAILED,
    IO_ERROR,
    TIMEOUT,
    READ_FAILED,
    WRITE_FAILED,
    VERIFY_FAILED,
    FORMAT_FAILED,
    LOCK_FAILED,
    LOCK_VERIFY_FAILED,
    LOCK_CONFIRMATION_REQUIRED,
    LOCK_CANCELLED,
    LOCK_PRECONDITION_FAILED,
    ALREADY_LOCKED,

    // ===== NDEF / TLV =====
    TLV_NOT_FOUND,
    TLV_HEADER_INVALID,
    TLV_LENGTH_INVALID,
    TLV_TERMINATOR_INVALID,

    NDEF_INVALID,
    NDEF_PARSE_FAILED,

    // ===== Capability Container =====
    CC_INVALID,
    CC_MAGIC_INVALID,
    CC_VERSION_INVALID,
    CC_SIZE_INVALID,

    // ===== 锁区 =====
    STATIC_LOCK_INVALID,
    DYNAMIC_LOCK_INVALID,

    // ===== 校验 =====
    PAGE_VERIFY_FAILED,
    BLOCK_VERIFY_FAILED,

    // ===== 容量 =====
    PAGE_OUT_OF_RANGE,
    USER_MEMORY_OVERFLOW,

    // ===== 芯片 =====
    CARD_READONLY,
    CARD_LOCKED,
    CHIP_NOT_SUPPORT,
    GET_VERSION_FAILED,
    CLONE_TAG,

    // ===== 兜底 =====
    UNKNOWN
}
