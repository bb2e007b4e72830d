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
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(vararg info: TagInfo): List<Long>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(infoList: List<TagInfo>): List<Long>

    /**
     * Rows are matched by primary key. The result is the number of rows changed, 0 if none
     * matched.
     */
    @Update
    suspend fun update(vararg info: TagInfo): Int

    @Delete
    suspend fun delete(info: TagInfo): Int

    /**
     * Returns the number of rows removed, 0 when the id is absent.
     */
    @Query("DELETE FROM card WHERE id = :id")
    suspend fun delete(id: Int): Int

    @Query("SELECT * FROM card")
    fun getAll(): List<TagInfo>

    @Query("SELECT * FROM card")
    fun getAll(pageIndex: Int, pageSize: Int): LiveData<List<TagInfo>>

    @Query("SELECT * FROM card")
    fun getAllByType(type: Int, pageIndex: Int, pageSize: Int): List<TagInfo>

    @Query("SELECT * FROM card WHERE id = :id")
    suspend fun get(id: Int): TagInfo

    @Query("select * from card where cardNO = :cardNO")
    suspend fun getByNo(cardNO: String): List<TagInfo>

    @Query("SELECT count(1) FROM card")
    fun getCount(): Int?

    @Query("SELECT count(1)>0 FROM card where cardNO = :cardNO and cardType = :cardType and id = :id")
    suspend fun has(cardNO: String, cardType: Int?, id: Int?): Boolean

    @Query("DELETE FROM card")
    suspend fun deleteAll()
}
