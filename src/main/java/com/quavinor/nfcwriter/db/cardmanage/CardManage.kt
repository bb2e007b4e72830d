package com.quavinor.nfcwriter.db.cardmanage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Each row marks one TagInfo as collected; card_id holds that TagInfo's id.
 */
@Entity
data class CardManage(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "card_manage_id")
    var id: Int? = null,
    @ColumnInfo(name = "card_id")
    var cardId: Int? = null,
    @ColumnInfo(name = "add_time")
    var addTime: Long? = null
)
