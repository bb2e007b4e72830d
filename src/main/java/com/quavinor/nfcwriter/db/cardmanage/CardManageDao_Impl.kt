/*
 * Implements CardManageDao on a Room database, recording which TagInfo cards are marked as
 * collected in the CardManage table (card_manage_id, card_id, add_time). The constructor builds
 * three statement adapters once, and the insert, delete and update methods reuse them. The other
 * methods prepare SQL on a connection, bind parameters by 1-based index, step through the rows,
 * read columns by 0-based index and close the statement in a finally block. getAll, update and has
 * use performBlocking and hold the calling thread, while getCollectCard returns LiveData that
 * reruns its join whenever TagInfo or CardManage changes.
 */
package com.quavinor.nfcwriter.db.cardmanage

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.quavinor.nfcwriter.db.card.TagInfo
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class CardManageDao_Impl(
  __db: RoomDatabase,
) : CardManageDao {
  /**
   * Every adapter call, query and transaction in this class runs through this one database.
   */
  private val __db: RoomDatabase

  /**
   * Because the insert uses INSERT OR REPLACE, an entity whose card_manage_id already exists
   * replaces that row instead of failing with a constraint error.
   */
  private val __insertAdapterOfCardManage: EntityInsertAdapter<CardManage>

  private val __deleteAdapterOfCardManage: EntityDeleteOrUpdateAdapter<CardManage>

  /**
   * A null id binds NULL into the WHERE clause, and `card_manage_id = NULL` is never true in SQL,
   * so such an entity updates no row.
   */
  private val __updateAdapterOfCardManage: EntityDeleteOrUpdateAdapter<CardManage>
  init {
    this.__db = __db
    // The bind order 1, 2, 3 must match the column list in the INSERT text.
    this.__insertAdapterOfCardManage = object : EntityInsertAdapter<CardManage>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `CardManage` (`card_manage_id`,`card_id`,`add_time`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CardManage) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
        val _tmpCardId: Int? = entity.cardId
        if (_tmpCardId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpCardId.toLong())
        }
        val _tmpAddTime: Long? = entity.addTime
        if (_tmpAddTime == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpAddTime)
        }
      }
    }
    this.__deleteAdapterOfCardManage = object : EntityDeleteOrUpdateAdapter<CardManage>() {
      // As with update, an entity with a null id matches no row here and deletes nothing.
      protected override fun createQuery(): String = "DELETE FROM `CardManage` WHERE `card_manage_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CardManage) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
      }
    }
    this.__updateAdapterOfCardManage = object : EntityDeleteOrUpdateAdapter<CardManage>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `CardManage` SET `card_manage_id` = ?,`card_id` = ?,`add_time` = ? WHERE `card_manage_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CardManage) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
        val _tmpCardId: Int? = entity.cardId
        if (_tmpCardId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpCardId.toLong())
        }
        val _tmpAddTime: Long? = entity.addTime
        if (_tmpAddTime == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpAddTime)
        }
        // The fourth parameter is the WHERE key. The id is bound a second time, so the key column
        // is rewritten with its own value and the row keeps its identity.
        val _tmpId_1: Int? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpId_1.toLong())
        }
      }
    }
  }

  /**
   * The database work is in _privateGetAll; this override only forwards to it and returns its
   * list.
   */
  public override fun getAll(): List<CardManage> = _privateGetAll()

  public override suspend fun insert(info: List<CardManage>) {
    // The arguments (false, true) mean writable and inside a transaction. All list items are
    // written together, so an exception partway through rolls back the earlier rows. An empty list
    // writes nothing.
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfCardManage.insert(_connection, info)
    }
  }

  public override suspend fun insert(info: Array<CardManage>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfCardManage.insert(_connection, info)
    }
  }

  public override suspend fun delete(info: CardManage) {
    return performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfCardManage.handle(_connection, info)
    }
  }

  /**
   * This runs blocking in a single transaction. handleMultiple runs the UPDATE once per entity,
   * and an empty vararg changes nothing.
   */
  public override fun update(vararg cardManage: CardManage) {
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfCardManage.handleMultiple(_connection, cardManage)
    }
  }

  // Runs the interface's default implementation inside a transaction.
  public override suspend fun deleteCollection(cardId: Int): Unit =
      performInTransactionSuspending(__db) {
    // If the default body throws, the surrounding transaction is rolled back, so none of its
    // writes remain.
    super@CardManageDao_Impl.deleteCollection(cardId)
  }

  /**
   * The result is true when at least one row has this card_id and null, not false, when none does.
   * A null cardId binds NULL, which matches nothing, so the result is null as well. For example,
   * if card 7 is collected, SELECT 1 returns one row holding 1, which maps to true.
   */
  public override fun has(cardId: Int?): Boolean? {
    val _sql: String = "SELECT 1 FROM CardManage WHERE card_id = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (cardId == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindLong(1, cardId.toLong())
        }
        val _result: Boolean?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          val _tmp_1: Int? = _tmp
          // Converts the integer to a Boolean: 0 becomes false, any other value becomes true, and
          // a NULL column stays null.
          _result = _tmp_1?.let { it != 0 }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns collected cards of one card type. Rows come from TagInfo joined to CardManage on
   * card_id = id, filtered by card_type. A card with two CardManage rows appears twice in the
   * list.
   */
  public override fun getCollectCard(cardType: Int): LiveData<List<TagInfo>> {
    val _sql: String =
        "SELECT id, name, create_time, memory_size, sector_num, block_num, atqa, sak, serial_no, card_no, card_type, tech_info, card_file_path, writeable, canOnlyRead, cardJson FROM TagInfo INNER JOIN CardManage WHERE CardManage.card_id = TagInfo.id AND TagInfo.card_type = ?"
    // The table array tells the invalidation tracker which tables to watch. A write to either
    // table makes the LiveData run this block again. The false argument means the query is not
    // wrapped in a transaction.
    return __db.invalidationTracker.createLiveData(arrayOf("TagInfo", "CardManage"), false) {
        _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, cardType.toLong())
        // These positions follow the order of the SELECT list. Reordering or adding a column in
        // the SQL text means renumbering all sixteen indices.
        val _cursorIndexOfId: Int = 0
        val _cursorIndexOfName: Int = 1
        val _cursorIndexOfCreateTime: Int = 2
        val _cursorIndexOfMemorySize: Int = 3
        val _cursorIndexOfSectorNum: Int = 4
        val _cursorIndexOfBlockNum: Int = 5
        val _cursorIndexOfAtqa: Int = 6
        val _cursorIndexOfSak: Int = 7
        val _cursorIndexOfSerialNo: Int = 8
        val _cursorIndexOfCardNo: Int = 9
        val _cursorIndexOfCardType: Int = 10
        val _cursorIndexOfTechInfo: Int = 11
        val _cursorIndexOfCardFilePath: Int = 12
        val _cursorIndexOfWriteable: Int = 13
        val _cursorIndexOfCanOnlyRead: Int = 14
        val _cursorIndexOfCardJson: Int = 15
        val _result: MutableList<TagInfo> = mutableListOf<TagInfo>()
        while (_stmt.step()) {
          val _item: TagInfo
          val _tmpId: Int?
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
          }
          val _tmpName: String?
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_cursorIndexOfName)
          }
          // These four fields are read without a null check. SQLite returns 0 for a NULL column
          // read as an integer, so a missing create_time becomes 0 here.
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_cursorIndexOfCreateTime)
          val _tmpMemorySize: Long
          _tmpMemorySize = _stmt.getLong(_cursorIndexOfMemorySize)
          val _tmpSectorNum: Int
          // toInt keeps only the low 32 bits, so stored values outside the Int range come back
          // changed.
          _tmpSectorNum = _stmt.getLong(_cursorIndexOfSectorNum).toInt()
          val _tmpBlockNum: Int
          _tmpBlockNum = _stmt.getLong(_cursorIndexOfBlockNum).toInt()
          val _tmpAtqa: String?
          if (_stmt.isNull(_cursorIndexOfAtqa)) {
            _tmpAtqa = null
          } else {
            _tmpAtqa = _stmt.getText(_cursorIndexOfAtqa)
          }
          val _tmpSak: String?
          if (_stmt.isNull(_cursorIndexOfSak)) {
            _tmpSak = null
          } else {
            _tmpSak = _stmt.getText(_cursorIndexOfSak)
          }
          val _tmpSerialNo: String?
          if (_stmt.isNull(_cursorIndexOfSerialNo)) {
            _tmpSerialNo = null
          } else {
            _tmpSerialNo = _stmt.getText(_cursorIndexOfSerialNo)
          }
          val _tmpCardNo: String?
          if (_stmt.isNull(_cursorIndexOfCardNo)) {
            _tmpCardNo = null
          } else {
            _tmpCardNo = _stmt.getText(_cursorIndexOfCardNo)
          }
          val _tmpCardType: Int?
          if (_stmt.isNull(_cursorIndexOfCardType)) {
            _tmpCardType = null
          } else {
            _tmpCardType = _stmt.getLong(_cursorIndexOfCardType).toInt()
          }
          val _tmpTechInfo: String?
          if (_stmt.isNull(_cursorIndexOfTechInfo)) {
            _tmpTechInfo = null
          } else {
            _tmpTechInfo = _stmt.getText(_cursorIndexOfTechInfo)
          }
          val _tmpCardFilePath: String?
          if (_stmt.isNull(_cursorIndexOfCardFilePath)) {
            _tmpCardFilePath = null
          } else {
            _tmpCardFilePath = _stmt.getText(_cursorIndexOfCardFilePath)
          }
          val _tmpWriteable: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_cursorIndexOfWriteable)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_cursorIndexOfWriteable).toInt()
          }
          // writeable and canOnlyRead use the same rule as has: NULL stays null, 0 becomes false
          // and anything else becomes true.
          _tmpWriteable = _tmp?.let { it != 0 }
          val _tmpCanOnlyRead: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_cursorIndexOfCanOnlyRead)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_cursorIndexOfCanOnlyRead).toInt()
          }
          _tmpCanOnlyRead = _tmp_1?.let { it != 0 }
          val _tmpCardJson: String?
          if (_stmt.isNull(_cursorIndexOfCardJson)) {
            _tmpCardJson = null
          } else {
            _tmpCardJson = _stmt.getText(_cursorIndexOfCardJson)
          }
          _item =
              TagInfo(_tmpId,_tmpName,_tmpCreateTime,_tmpMemorySize,_tmpSectorNum,_tmpBlockNum,_tmpAtqa,_tmpSak,_tmpSerialNo,_tmpCardNo,_tmpCardType,_tmpTechInfo,_tmpCardFilePath,_tmpWriteable,_tmpCanOnlyRead,_tmpCardJson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * EXISTS produces exactly one row holding 0 or 1, so this returns a plain Boolean. A card with
   * no CardManage row gives false. The arguments (true, false) mean a read-only connection without
   * a transaction.
   */
  public override suspend fun hasCardCollect(cardId: Int): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT * FROM CardManage WHERE card_id = ?)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, cardId.toLong())
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          // Only reached if step() yields no row, which the EXISTS query above does not produce.
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * SELECT * gives no fixed column order, so columns are looked up by name. getColumnIndexOrThrow
   * throws if the table lacks one of the three columns.
   */
  private fun _privateGetAll(): List<CardManage> {
    val _sql: String = "SELECT * FROM CardManage"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "card_manage_id")
        val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "card_id")
        val _columnIndexOfAddTime: Int = getColumnIndexOrThrow(_stmt, "add_time")
        val _result: MutableList<CardManage> = mutableListOf<CardManage>()
        while (_stmt.step()) {
          val _item: CardManage
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpCardId: Int?
          if (_stmt.isNull(_columnIndexOfCardId)) {
            _tmpCardId = null
          } else {
            _tmpCardId = _stmt.getLong(_columnIndexOfCardId).toInt()
          }
          val _tmpAddTime: Long?
          if (_stmt.isNull(_columnIndexOfAddTime)) {
            _tmpAddTime = null
          } else {
            _tmpAddTime = _stmt.getLong(_columnIndexOfAddTime)
          }
          _item = CardManage(_tmpId,_tmpCardId,_tmpAddTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every collection row in one transaction. The TagInfo rows themselves are left in
   * place.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM CardManage"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * card_id is not the key here, so this removes every CardManage row for the card. For example,
   * two rows with card_id 5 are both deleted.
   */
  public override suspend fun deleteCollectionByCardId(cardId: Int) {
    val _sql: String = "DELETE FROM CardManage WHERE card_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, cardId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteCardById(cardId: Int) {
    // This deletes from the TagInfo table, not CardManage. SQLite matches table names
    // case-insensitively, so TAGINFO refers to TagInfo. This statement leaves the card's
    // CardManage rows in place.
    val _sql: String = "DELETE FROM TAGINFO WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, cardId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column used here is a plain integer or text type that needs
     * no type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
