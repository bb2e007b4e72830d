package com.quavinor.nfcwriter.db.writerecord

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 写卡记录
 */
@Entity
data class WriteRecord(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "write_record_id") var id: Int,
    @ColumnInfo(name = "record_type") var recordType: Int? = null, //记录类型
    @ColumnInfo(name = "card_type") var cardType: Int? = null, //卡片类型
    @ColumnInfo(name = "record_content") var recordContent: String? = null, //卡片内容
    @ColumnInfo(name = "read_id") var readId: Int? = null, //如果是从某张卡拷贝过来的，则会有此id
    @ColumnInfo(name = "add_time") var addTime: Long? = null, //添加时间
)
