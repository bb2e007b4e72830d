/*
 * Room data access for collection rows, which point at TagInfo cards through card_id. Besides
 * plain insert, update and delete, it joins these rows to TagInfo to list collected cards of one
 * type as observable data. It also checks membership and removes a collection entry together with
 * its card in one transaction.
 */
package com.quavinor.nfcwriter.db.cardmanage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.quavinor.nfcwriter.db.card.TagInfo

@Dao
interface CardManageDao {

    /**
     * REPLACE overwrites a row whose card_manage_id already exists instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(info: Array<CardManage>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(info: List<CardManage>)

    @Delete
    suspend fun delete(info: CardManage)

    @Query("delete from CardManage")
    suspend fun deleteAll()

    @Update
    fun update(vararg cardManage: CardManage)

    @Query("delete from CardManage where card_id = :cardId")
    suspend fun deleteCollectionByCardId(cardId:Int)

    // Removes the collection entry first, then the card it points to
    @Transaction
    suspend fun deleteCollection(cardId:Int){
        deleteCollectionByCardId(cardId)
        deleteCardById(cardId)
    }

    @Query("SELECT * FROM CardManage")
    fun getAll():List<CardManage>

    /**
     * A card with two collection rows appears twice, and the LiveData re-emits when either table
     * changes.
     */
    @Transaction
    @Query("SELECT id, name, create_time, memory_size, sector_num, block_num, atqa, sak, serial_no, card_no, card_type, tech_info, card_file_path, writeable, canOnlyRead, cardJson FROM TagInfo INNER JOIN CardManage WHERE CardManage.card_id = TagInfo.id AND TagInfo.card_type = :cardType")
    fun getCollectCard(cardType:Int): LiveData<List<TagInfo>>

    @Query("select exists (select * from CardManage where card_id = :cardId)")
    suspend fun hasCardCollect(cardId:Int): Boolean

    @Query("delete from TagInfo where id = :cardId")
    suspend fun deleteCardById(cardId:Int)

    /**
     * No matching row gives null rather than false.
     */
    @Query("SELECT 1 FROM CardManage WHERE card_id = :cardId")
    fun has(cardId: Int?): Boolean?

}
