/*
 * Holds one NDEF record's type, serialized JSON, parsed card object and tag data, all initially
 * null.
 */
package com.quavinor.nfcwriter.bean

import com.quavinor.nfcwriter.db.card.TagInfo

class NdefRecordInfo {
    /**卡类型*/
    var msgType: String? = null

    /***卡对象序列化json */
    var cardJson: String? = null

    /***卡信息对象 */
    var cardInfo: BaseNdefMsg? = null

    /***标签信息对象*/
    var tagInfo: TagInfo? = null
}
