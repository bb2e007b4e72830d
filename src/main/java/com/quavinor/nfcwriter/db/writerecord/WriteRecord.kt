package com.quavinor.nfcwriter.db.writerecord

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 写卡记录
 */
@Entity
data class WriteRecord(
    @PrimaryKey(autoGenerate = true) var id: Int,
    var recordType: Int? = null, //记录类型
    var cardType: Int? = null, //卡片类型
    var recordContent: String? = null, //卡片内容
    var readId: Int? = null, //如果是从某张卡拷贝过来的，则会有此id
    var addTime: Long? = null, //添加时间
)
