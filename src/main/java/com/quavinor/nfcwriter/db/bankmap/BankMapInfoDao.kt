/*
 * Suspending Room access to BankMapInfo rows: batch insert, prefix lookup by number, and a row
 * count.
 */
package com.quavinor.nfcwriter.db.bankmap

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BankMapInfoDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(vararg infoList: BankMapInfo)

    /**
     * Matches rows whose stored bank_number starts with the argument: "6222" finds "622202".
     */
    @Query("SELECT * FROM BankMapInfo WHERE bank_number LIKE :bankNumber || '%'")
    suspend fun getBankMapInfo(bankNumber: String): List<BankMapInfo>

    @Query("SELECT COUNT(bank_map_id) FROM BankMapInfo")
    suspend fun getCount(): Int
}
