/*
 * Reads and writes the DynamicCard table through Room. Suspend methods run as coroutines, and
 * getData returns LiveData that refreshes when the table changes. getAll and has run on the
 * caller's thread and block it.
 */
package com.quavinor.nfcwriter.db.dynamiccard

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import androidx.room.Update

@Dao
interface DynamicCardDao {
    /**
     * On a primary-key clash, the old row is replaced; the row ids come back in input order.
     */
    @Insert(onConflict = REPLACE)
    suspend fun insert(dynamicCard: Array<DynamicCard>): List<Long>

    @Insert(onConflict = REPLACE)
    suspend fun insert(dynamicCard: List<DynamicCard>): List<Long>

    /**
     * Rows are matched by dCardId, so a card with a null id updates nothing; the result is the
     * number of rows changed.
     */
    @Update(onConflict = REPLACE)
    suspend fun update(dynamicCard: Array<DynamicCard>): Int

    @Delete
    suspend fun delete(dynamicCard: DynamicCard): Int

    @Query("DELETE FROM DynamicCard")
    suspend fun deleteAll()

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM DynamicCard WHERE dCardId = :id")
    suspend fun get(id: Int): DynamicCard?

    @Query("SELECT * FROM DynamicCard WHERE isLocal = :isLocal")
    fun getData(isLocal: Boolean): LiveData<List<DynamicCard>>

    @Query("SELECT * FROM DynamicCard")
    fun getAll(): List<DynamicCard>

    @Query("SELECT * FROM DynamicCard WHERE uuid = :uid")
    suspend fun getByUid(uid: String): List<DynamicCard>

    /**
     * Counts rows whose stored flag equals the argument; rows with a null isLocal never match
     * either value.
     */
    @Query("SELECT COUNT(*) FROM DynamicCard WHERE isLocal = :isLocal")
    suspend fun getCloudCount(isLocal: Boolean): Int

    /**
     * Blocking call. True when the row exists, null otherwise.
     */
    @Query("SELECT 1 FROM DynamicCard WHERE dCardId = :cardId")
    fun has(cardId: Int?): Boolean?
}
