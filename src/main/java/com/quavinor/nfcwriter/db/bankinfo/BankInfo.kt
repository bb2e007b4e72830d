package com.quavinor.nfcwriter.db.bankinfo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id stays null until insert, so NULL is bound and SQLite assigns the key.
 */
@Entity
data class BankInfo(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "bank_info_id") var id: Int? = null,
    @ColumnInfo(name = "bank_code") var bankCode: String? = null,
    @ColumnInfo(name = "bank_name") var bankName: String? = null,
    @ColumnInfo(name = "bank_id") val bankId: String? = null,
    @ColumnInfo(name = "bank_icon") val bankIcon: String? = null
)
