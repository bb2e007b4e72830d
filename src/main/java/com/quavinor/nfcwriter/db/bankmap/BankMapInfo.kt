/*
 * Room row tying a bank name and card type to a bank_number, with a generated key that stays null
 * before insert.
 */
package com.quavinor.nfcwriter.db.bankmap

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class BankMapInfo(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "bank_map_id") var id: Int? = null,
    @ColumnInfo(name = "bank_name") var bankName: String? = null,
    @ColumnInfo(name = "bank_number") var bankNumber: String? = null,
    @ColumnInfo(name = "bank_card_type") var bankCardType: String? = null
)
