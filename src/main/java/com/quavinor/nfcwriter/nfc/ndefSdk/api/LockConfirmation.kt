package com.quavinor.nfcwriter.nfc.ndefSdk.api

import com.quavinor.nfcwriter.nfc.ndefSdk.chip.TagInfo

/**
 * NFC 标签锁定操作不可逆——一旦执行，tag 将变为只读，无法再写入或格式化。
 *
 * 这是一个刻意为之的强制调用约束：调用方必须显式实现本接口并把它传入
 * [NfcSdk.lock] 或 [NfcSdk.lockStaticOnly] 才能触发锁定动作。SDK 在锁定执行前一律调用 [confirmLock] 取二次确认，
 * 接口返回 true 才会真正执行锁定；返回 false 直接 [com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcErrorCode.LOCK_CANCELLED]。
 *
 * <p>典型实现：弹出模态对话框让用户读完提示后输入密码/勾选"我了解此操作不可逆"。
 */
public fun interface LockConfirmation {

    /**
     * @param tagInfo 当前准备锁定的标签信息，便于实现方按 chipType 显示风险提示
     * @return true 表示用户已显式确认不可逆风险，SDK 才会继续；false 表示取消本次锁定
     */
    public fun confirmLock(tagInfo: TagInfo?): Boolean
}
