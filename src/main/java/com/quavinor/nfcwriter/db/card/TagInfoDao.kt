/*
 * Room data access for the TagInfo table. Inserts replace any conflicting row. Reads come as a
 * full list, as pages ordered newest first, or as LiveData. Lookups go by id or by card number.
 */
package com.quavinor.nfcwriter.db.card

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * 数据库名称：基础扇区信息
 * 变量说明：
 *      name 昵称，名称，备注等
 *      memorySize 内存总大小
 *      sectorsNum 扇区数量
 *      blockNum 页数量
 *      ATQA 请求应答
 *      SAK 防撞
 *      serialNO 序列号
 *      cardNO 卡号
 */
@Dao
interface TagInfoDao {
    /**
     * With REPLACE, an existing row that has the same primary key is overwritten. The returned row
     * ids follow the input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(info: Array<TagInfo>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(infoList: List<TagInfo>): List<Long>

    /**
     * Matches rows by primary key and returns how many rows were changed.
     */
    @Update
    suspend fun update(info: Array<TagInfo>): Int

    @Delete
    suspend fun delete(info: TagInfo): Int

    /**
     * Returns the number of rows deleted, which is 0 when no row has that id.
     */
    @Query("DELETE FROM TagInfo WHERE id = :id")
    suspend fun delete(id: Int): Int

    @Query("SELECT * FROM TagInfo")
    fun getAll(): List<TagInfo>

    /**
     * pageIndex starts at 1. For example, pageIndex 2 with pageSize 20 gives OFFSET 20, which
     * returns rows 21 to 40 by descending create_time.
     */
    @Query("SELECT * FROM TagInfo  ORDER BY create_time DESC LIMIT :pageSize OFFSET (:pageIndex-1) * :pageSize")
    fun getAll(pageIndex: Int, pageSize: Int): LiveData<List<TagInfo>>

    @Query("SELECT * FROM TagInfo WHERE card_type = :type ORDER BY create_time DESC LIMIT :pageSize OFFSET (:pageIndex-1) * :pageSize  ")
    fun getAllByType(type: Int, pageIndex: Int, pageSize: Int): List<TagInfo>

    @Query("SELECT * FROM TagInfo  WHERE id = :id")
    suspend fun get(id: Int): TagInfo?

    @Query("SELECT * FROM TagInfo  WHERE card_no = :cardNO")
    suspend fun getByNo(cardNO: String): List<TagInfo>

    /**
     * count(1) counts every row in the table.
     */
    @Query("SELECT count(1) FROM TagInfo")
    fun getCount(): Int?

    @Query("SELECT 1 FROM TagInfo  WHERE card_no = :cardNO AND card_type = :cardType AND id == :id")
    suspend fun has(cardNO: String?, cardType: Int?, id: Int?): Boolean?

    @Query("DELETE FROM TagInfo")
    suspend fun deleteAll()
}
