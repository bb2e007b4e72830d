/*
 * Suspending Room access to BankInfo rows: batch insert, lookup by bank name, and a row count.
 */
package com.quavinor.nfcwriter.db.bankinfo

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BankInfoDao {

    /**
     * A clashing bank_info_id throws, and the batch rolls back.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(vararg infoList: BankInfo)

    /**
     * Exact match; empty list if none.
     */
    @Query("SELECT * FROM BankInfo WHERE bank_name = :bankName")
    suspend fun getBankInfo(bankName: String): List<BankInfo>

    @Query("SELECT COUNT(bank_info_id) FROM BankInfo")
    suspend fun getCount(): Int
}
