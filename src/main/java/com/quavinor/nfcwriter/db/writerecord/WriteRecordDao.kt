package com.quavinor.nfcwriter.db.writerecord

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface WriteRecordDao {
    @Insert
    suspend fun insert(vararg info: WriteRecord)

    @Delete
    suspend fun delete(info: WriteRecord)

    /**
     * Skips pageSize*pageIndex rows, so pageIndex 2 with pageSize 20 returns rows 41 to 60; the
     * LiveData re-emits when the table changes.
     */
    @Query("SELECT * FROM WriteRecord ORDER BY write_record_id DESC LIMIT :pageSize OFFSET (:pageSize*:pageIndex)")
    fun getAll(pageIndex: Int, pageSize: Int): LiveData<List<WriteRecord>>

    @Query("SELECT * FROM WriteRecord ORDER BY write_record_id DESC")
    fun getAll(): List<WriteRecord>

    @Query("SELECT * FROM WriteRecord WHERE record_type = :recordType ORDER BY write_record_id DESC")
    suspend fun getByRecordType(recordType: Int): List<WriteRecord>
}
