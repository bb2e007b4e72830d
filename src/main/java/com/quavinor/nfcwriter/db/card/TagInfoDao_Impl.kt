/*
 * Maps rows of the TagInfo SQLite table to and from TagInfo objects for the TagInfoDao interface,
 * using Room's connection and statement APIs. Three adapters are built once in the init block.
 * They hold the insert, delete and update SQL and bind an entity's sixteen fields to positional
 * parameters, and the write methods hand them a connection inside a transaction. Each read method
 * prepares a statement, binds its arguments, finds column indexes by name, walks the rows and
 * rebuilds TagInfo objects field by field, then closes the statement in a finally block. Every
 * write runs through performSuspending as a writable transaction, while reads run read-only, and
 * the paged getAll wraps its query in LiveData that reruns when the TagInfo table changes.
 * Booleans are stored as 1, 0 or NULL, and nullable columns keep their nulls in both directions.
 */
package com.quavinor.nfcwriter.db.card

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Only silences warnings about the casts and deprecated calls in the class body; it has no effect
 * at run time.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class TagInfoDao_Impl(
  __db: RoomDatabase,
) : TagInfoDao {
  /**
   * Database that every method runs against; performBlocking, performSuspending and the
   * invalidation tracker all get their connection from it.
   */
  private val __db: RoomDatabase

  /**
   * Writes whole entities with INSERT OR REPLACE, so a row whose id already exists is replaced
   * instead of raising a conflict error.
   */
  private val __insertAdapterOfTagInfo: EntityInsertAdapter<TagInfo>

  /**
   * Deletes by id only; every other field of the passed entity is ignored.
   */
  private val __deleteAdapterOfTagInfo: EntityDeleteOrUpdateAdapter<TagInfo>

  /**
   * Rewrites all sixteen columns of the row matched by the entity's id.
   */
  private val __updateAdapterOfTagInfo: EntityDeleteOrUpdateAdapter<TagInfo>
  /**
   * Each adapter is built once per DAO instance with fixed SQL text, and its bind call fills the
   * same positional parameters every time, so the parameter numbers in each bind must stay in step
   * with the column list in its createQuery.
   */
  init {
    this.__db = __db
    // insertAndReturnIdsList runs this statement once per entity and collects each resulting row
    // id.
    this.__insertAdapterOfTagInfo = object : EntityInsertAdapter<TagInfo>() {
      // The column order here fixes the parameter numbers used in bind: id is 1, name 2 and so on
      // up to cardJson at 16. Adding or moving a column means renumbering every bind call below.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `TagInfo` (`id`,`name`,`create_time`,`memory_size`,`sector_num`,`block_num`,`atqa`,`sak`,`serial_no`,`card_no`,`card_type`,`tech_info`,`card_file_path`,`writeable`,`canOnlyRead`,`cardJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TagInfo) {
        // A null id is bound as SQL NULL rather than skipped, so parameter 1 is always filled.
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        // These four fields are bound without a null check because the entity declares them
        // non-null; each is widened to Long because SQLite integers are bound as 64-bit values.
        statement.bindLong(3, entity.addTime.toLong())
        statement.bindLong(4, entity.memorySize.toLong())
        statement.bindLong(5, entity.sectorsNum.toLong())
        statement.bindLong(6, entity.blockNum.toLong())
        val _tmpATQA: String? = entity.ATQA
        if (_tmpATQA == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpATQA)
        }
        val _tmpSAK: String? = entity.SAK
        if (_tmpSAK == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpSAK)
        }
        val _tmpSerialNO: String? = entity.serialNO
        if (_tmpSerialNO == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpSerialNO)
        }
        val _tmpCardNO: String? = entity.cardNO
        if (_tmpCardNO == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpCardNO)
        }
        val _tmpCardType: Int? = entity.cardType
        if (_tmpCardType == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpCardType.toLong())
        }
        val _tmpTechInfo: String? = entity.techInfo
        if (_tmpTechInfo == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpTechInfo)
        }
        val _tmpCardFilePath: String? = entity.cardFilePath
        if (_tmpCardFilePath == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpCardFilePath)
        }
        // Booleans become 1 for true and 0 for false, and null stays NULL, so a three-state flag
        // survives the round trip; the readers below turn any non-zero value back into true.
        val _tmpWriteable: Boolean? = entity.writeable
        val _tmp: Int?
        if (_tmpWriteable == null) {
          _tmp = null
        } else {
          _tmp = if (_tmpWriteable) 1 else 0
        }
        if (_tmp == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp.toLong())
        }
        // Same three-state encoding as writeable, written into parameter 15.
        val _tmpCanOnlyRead: Boolean? = entity.canOnlyRead
        val _tmp_1: Int?
        if (_tmpCanOnlyRead == null) {
          _tmp_1 = null
        } else {
          _tmp_1 = if (_tmpCanOnlyRead) 1 else 0
        }
        if (_tmp_1 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_1.toLong())
        }
        val _tmpCardJson: String? = entity.cardJson
        if (_tmpCardJson == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpCardJson)
        }
      }
    }
    // Matches only on id. An entity with a null id binds NULL, and `id = NULL` is never true in
    // SQL, so such a delete removes no rows.
    this.__deleteAdapterOfTagInfo = object : EntityDeleteOrUpdateAdapter<TagInfo>() {
      protected override fun createQuery(): String = "DELETE FROM `TagInfo` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TagInfo) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
      }
    }
    // Binds 17 parameters: the 16 columns in the same order as the insert, then the id again for
    // the WHERE clause.
    this.__updateAdapterOfTagInfo = object : EntityDeleteOrUpdateAdapter<TagInfo>() {
      // The id appears twice, in SET as parameter 1 and in WHERE as parameter 17, and both come
      // from the same entity.id, so this statement cannot move a row to a new id. OR ABORT makes a
      // constraint violation fail the statement with an exception instead of skipping the row.
      protected override fun createQuery(): String = "UPDATE OR ABORT `TagInfo` SET `id` = ?,`name` = ?,`create_time` = ?,`memory_size` = ?,`sector_num` = ?,`block_num` = ?,`atqa` = ?,`sak` = ?,`serial_no` = ?,`card_no` = ?,`card_type` = ?,`tech_info` = ?,`card_file_path` = ?,`writeable` = ?,`canOnlyRead` = ?,`cardJson` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TagInfo) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        statement.bindLong(3, entity.addTime.toLong())
        statement.bindLong(4, entity.memorySize.toLong())
        statement.bindLong(5, entity.sectorsNum.toLong())
        statement.bindLong(6, entity.blockNum.toLong())
        val _tmpATQA: String? = entity.ATQA
        if (_tmpATQA == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpATQA)
        }
        val _tmpSAK: String? = entity.SAK
        if (_tmpSAK == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpSAK)
        }
        val _tmpSerialNO: String? = entity.serialNO
        if (_tmpSerialNO == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpSerialNO)
        }
        val _tmpCardNO: String? = entity.cardNO
        if (_tmpCardNO == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpCardNO)
        }
        val _tmpCardType: Int? = entity.cardType
        if (_tmpCardType == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpCardType.toLong())
        }
        val _tmpTechInfo: String? = entity.techInfo
        if (_tmpTechInfo == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpTechInfo)
        }
        val _tmpCardFilePath: String? = entity.cardFilePath
        if (_tmpCardFilePath == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpCardFilePath)
        }
        val _tmpWriteable: Boolean? = entity.writeable
        val _tmp: Int?
        if (_tmpWriteable == null) {
          _tmp = null
        } else {
          _tmp = if (_tmpWriteable) 1 else 0
        }
        if (_tmp == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp.toLong())
        }
        val _tmpCanOnlyRead: Boolean? = entity.canOnlyRead
        val _tmp_1: Int?
        if (_tmpCanOnlyRead == null) {
          _tmp_1 = null
        } else {
          _tmp_1 = if (_tmpCanOnlyRead) 1 else 0
        }
        if (_tmp_1 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_1.toLong())
        }
        val _tmpCardJson: String? = entity.cardJson
        if (_tmpCardJson == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpCardJson)
        }
        // Parameter 17 feeds the WHERE clause. As with delete, a null id matches no row, so that
        // entity adds 0 to the update count.
        val _tmpId_1: Int? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpId_1.toLong())
        }
      }
    }
  }

  /**
   * Delegates to _privateGetAll, which reads every row with no ordering or paging and blocks the
   * calling thread.
   */
  public override fun getAll(): List<TagInfo> = _privateGetAll()

  /**
   * Runs the insert adapter on a writable connection inside a transaction, so an exception from
   * any row propagates out before the transaction commits. Returns one row id per entity, in list
   * order.
   */
  public override suspend fun insert(infoList: List<TagInfo>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTagInfo.insertAndReturnIdsList(_connection, infoList)
  }

  /**
   * Array overload with the same transaction and return behaviour; an empty array inserts nothing.
   */
  public override suspend fun insert(info: Array<TagInfo>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTagInfo.insertAndReturnIdsList(_connection, info)
  }

  /**
   * Runs inside a writable transaction like every other write in this class.
   */
  public override suspend fun delete(info: TagInfo): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    // _result starts at 0 and adds the count the adapter reports deleted, so an id that matches no
    // row gives 0.
    _result += __deleteAdapterOfTagInfo.handle(_connection, info)
    _result
  }

  /**
   * Updates each entity in turn inside one transaction. handleMultiple sums the rows changed per
   * entity, so for three entities where one id is absent the result is 2.
   */
  public override suspend fun update(info: Array<TagInfo>): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfTagInfo.handleMultiple(_connection, info)
    _result
  }

  /**
   * Returns one page of rows with the given card_type, newest create_time first; pageIndex counts
   * from 1.
   */
  public override fun getAllByType(
    type: Int,
    pageIndex: Int,
    pageSize: Int,
  ): List<TagInfo> {
    // OFFSET is (pageIndex - 1) * pageSize. pageIndex 1 starts at the first row, and pageIndex 3
    // with pageSize 20 skips 40 rows and returns rows 41 to 60. The four placeholders are type,
    // the LIMIT, pageIndex and the multiplier, which is why pageSize is bound twice.
    val _sql: String = "SELECT * FROM TagInfo WHERE card_type = ? ORDER BY create_time DESC LIMIT ? OFFSET (?-1) * ?  "
    // Read-only and without a transaction; the block runs on the calling thread and blocks it
    // until the list is built.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding order follows the placeholders from left to right. Swapping any two of these
        // binds would page by the wrong numbers without any error.
        _stmt.bindLong(_argIndex, type.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, pageSize.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, pageIndex.toLong())
        _argIndex = 4
        _stmt.bindLong(_argIndex, pageSize.toLong())
        // Indexes are looked up by column name, so the mapping does not depend on the physical
        // column order behind SELECT *. A missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAddTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _columnIndexOfMemorySize: Int = getColumnIndexOrThrow(_stmt, "memory_size")
        val _columnIndexOfSectorsNum: Int = getColumnIndexOrThrow(_stmt, "sector_num")
        val _columnIndexOfBlockNum: Int = getColumnIndexOrThrow(_stmt, "block_num")
        val _columnIndexOfATQA: Int = getColumnIndexOrThrow(_stmt, "atqa")
        val _columnIndexOfSAK: Int = getColumnIndexOrThrow(_stmt, "sak")
        val _columnIndexOfSerialNO: Int = getColumnIndexOrThrow(_stmt, "serial_no")
        val _columnIndexOfCardNO: Int = getColumnIndexOrThrow(_stmt, "card_no")
        val _columnIndexOfCardType: Int = getColumnIndexOrThrow(_stmt, "card_type")
        val _columnIndexOfTechInfo: Int = getColumnIndexOrThrow(_stmt, "tech_info")
        val _columnIndexOfCardFilePath: Int = getColumnIndexOrThrow(_stmt, "card_file_path")
        val _columnIndexOfWriteable: Int = getColumnIndexOrThrow(_stmt, "writeable")
        val _columnIndexOfCanOnlyRead: Int = getColumnIndexOrThrow(_stmt, "canOnlyRead")
        val _columnIndexOfCardJson: Int = getColumnIndexOrThrow(_stmt, "cardJson")
        val _result: MutableList<TagInfo> = mutableListOf()
        // step advances one row at a time and returns false after the last, so an empty page
        // yields an empty list, never null.
        while (_stmt.step()) {
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            // Ids come back as 64-bit values and are narrowed with toInt to match the entity's
            // Int? id.
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          // Non-null fields are read directly with no isNull check, matching the unguarded binds
          // in the insert and update adapters.
          val _tmpAddTime: Long
          _tmpAddTime = _stmt.getLong(_columnIndexOfAddTime)
          val _tmpMemorySize: Long
          _tmpMemorySize = _stmt.getLong(_columnIndexOfMemorySize)
          val _tmpSectorsNum: Int
          // Stored as 64-bit integers and narrowed with toInt; a stored value outside the Int
          // range would wrap instead of failing.
          _tmpSectorsNum = _stmt.getLong(_columnIndexOfSectorsNum).toInt()
          val _tmpBlockNum: Int
          _tmpBlockNum = _stmt.getLong(_columnIndexOfBlockNum).toInt()
          val _tmpATQA: String?
          if (_stmt.isNull(_columnIndexOfATQA)) {
            _tmpATQA = null
          } else {
            _tmpATQA = _stmt.getText(_columnIndexOfATQA)
          }
          val _tmpSAK: String?
          if (_stmt.isNull(_columnIndexOfSAK)) {
            _tmpSAK = null
          } else {
            _tmpSAK = _stmt.getText(_columnIndexOfSAK)
          }
          val _tmpSerialNO: String?
          if (_stmt.isNull(_columnIndexOfSerialNO)) {
            _tmpSerialNO = null
          } else {
            _tmpSerialNO = _stmt.getText(_columnIndexOfSerialNO)
          }
          val _tmpCardNO: String?
          if (_stmt.isNull(_columnIndexOfCardNO)) {
            _tmpCardNO = null
          } else {
            _tmpCardNO = _stmt.getText(_columnIndexOfCardNO)
          }
          val _tmpCardType: Int?
          if (_stmt.isNull(_columnIndexOfCardType)) {
            _tmpCardType = null
          } else {
            // card_type is nullable on read, although this query only returns rows whose card_type
            // equals the bound type.
            _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
          }
          val _tmpTechInfo: String?
          if (_stmt.isNull(_columnIndexOfTechInfo)) {
            _tmpTechInfo = null
          } else {
            _tmpTechInfo = _stmt.getText(_columnIndexOfTechInfo)
          }
          val _tmpCardFilePath: String?
          if (_stmt.isNull(_columnIndexOfCardFilePath)) {
            _tmpCardFilePath = null
          } else {
            _tmpCardFilePath = _stmt.getText(_columnIndexOfCardFilePath)
          }
          val _tmpWriteable: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfWriteable)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfWriteable).toInt()
          }
          // Any non-zero integer maps to true, 0 to false and NULL to null, so a stored 2 reads
          // back as true.
          _tmpWriteable = _tmp?.let { it != 0 }
          val _tmpCanOnlyRead: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfCanOnlyRead)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCanOnlyRead).toInt()
          }
          _tmpCanOnlyRead = _tmp_1?.let { it != 0 }
          val _tmpCardJson: String?
          if (_stmt.isNull(_columnIndexOfCardJson)) {
            _tmpCardJson = null
          } else {
            _tmpCardJson = _stmt.getText(_columnIndexOfCardJson)
          }
          // The constructor arguments are positional, so their order must follow TagInfo's primary
          // constructor exactly.
          _result.add(TagInfo(_tmpId,_tmpName,_tmpAddTime,_tmpMemorySize,_tmpSectorsNum,_tmpBlockNum,_tmpATQA,_tmpSAK,_tmpSerialNO,_tmpCardNO,_tmpCardType,_tmpTechInfo,_tmpCardFilePath,_tmpWriteable,_tmpCanOnlyRead,_tmpCardJson))
        }
        // The list is the value of the block and is returned after the finally clause closes the
        // statement.
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or a read
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns LiveData instead of a list. The query does not run here; the LiveData runs it when
   * observed and runs it again after writes that invalidate the TagInfo table.
   */
  public override fun getAll(pageIndex: Int, pageSize: Int): LiveData<List<TagInfo>> {
    // Same paging formula as getAllByType but without the type filter. The three placeholders are
    // LIMIT, pageIndex and the multiplier, so pageSize is bound at 1 and 3. pageIndex 2 with
    // pageSize 10 gives OFFSET 10, which returns rows 11 to 20.
    val _sql: String = "SELECT * FROM TagInfo  ORDER BY create_time DESC LIMIT ? OFFSET (?-1) * ?"
    // The table name list tells the invalidation tracker which table to watch; false means the
    // query block is not wrapped in a transaction.
    return __db.invalidationTracker.createLiveData(
      arrayOf("TagInfo"),
      false,
    ) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The page arguments are captured when getAll is called, so showing another page needs a
        // new LiveData from a new call.
        _stmt.bindLong(_argIndex, pageSize.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, pageIndex.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, pageSize.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAddTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _columnIndexOfMemorySize: Int = getColumnIndexOrThrow(_stmt, "memory_size")
        val _columnIndexOfSectorsNum: Int = getColumnIndexOrThrow(_stmt, "sector_num")
        val _columnIndexOfBlockNum: Int = getColumnIndexOrThrow(_stmt, "block_num")
        val _columnIndexOfATQA: Int = getColumnIndexOrThrow(_stmt, "atqa")
        val _columnIndexOfSAK: Int = getColumnIndexOrThrow(_stmt, "sak")
        val _columnIndexOfSerialNO: Int = getColumnIndexOrThrow(_stmt, "serial_no")
        val _columnIndexOfCardNO: Int = getColumnIndexOrThrow(_stmt, "card_no")
        val _columnIndexOfCardType: Int = getColumnIndexOrThrow(_stmt, "card_type")
        val _columnIndexOfTechInfo: Int = getColumnIndexOrThrow(_stmt, "tech_info")
        val _columnIndexOfCardFilePath: Int = getColumnIndexOrThrow(_stmt, "card_file_path")
        val _columnIndexOfWriteable: Int = getColumnIndexOrThrow(_stmt, "writeable")
        val _columnIndexOfCanOnlyRead: Int = getColumnIndexOrThrow(_stmt, "canOnlyRead")
        val _columnIndexOfCardJson: Int = getColumnIndexOrThrow(_stmt, "cardJson")
        val _result: MutableList<TagInfo> = mutableListOf()
        // Each rerun builds a fresh list, so observers receive the whole page again rather than
        // only the changed rows.
        while (_stmt.step()) {
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpAddTime: Long
          _tmpAddTime = _stmt.getLong(_columnIndexOfAddTime)
          val _tmpMemorySize: Long
          _tmpMemorySize = _stmt.getLong(_columnIndexOfMemorySize)
          val _tmpSectorsNum: Int
          _tmpSectorsNum = _stmt.getLong(_columnIndexOfSectorsNum).toInt()
          val _tmpBlockNum: Int
          _tmpBlockNum = _stmt.getLong(_columnIndexOfBlockNum).toInt()
          val _tmpATQA: String?
          if (_stmt.isNull(_columnIndexOfATQA)) {
            _tmpATQA = null
          } else {
            _tmpATQA = _stmt.getText(_columnIndexOfATQA)
          }
          val _tmpSAK: String?
          if (_stmt.isNull(_columnIndexOfSAK)) {
            _tmpSAK = null
          } else {
            _tmpSAK = _stmt.getText(_columnIndexOfSAK)
          }
          val _tmpSerialNO: String?
          if (_stmt.isNull(_columnIndexOfSerialNO)) {
            _tmpSerialNO = null
          } else {
            _tmpSerialNO = _stmt.getText(_columnIndexOfSerialNO)
          }
          val _tmpCardNO: String?
          if (_stmt.isNull(_columnIndexOfCardNO)) {
            _tmpCardNO = null
          } else {
            _tmpCardNO = _stmt.getText(_columnIndexOfCardNO)
          }
          val _tmpCardType: Int?
          if (_stmt.isNull(_columnIndexOfCardType)) {
            _tmpCardType = null
          } else {
            _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
          }
          val _tmpTechInfo: String?
          if (_stmt.isNull(_columnIndexOfTechInfo)) {
            _tmpTechInfo = null
          } else {
            _tmpTechInfo = _stmt.getText(_columnIndexOfTechInfo)
          }
          val _tmpCardFilePath: String?
          if (_stmt.isNull(_columnIndexOfCardFilePath)) {
            _tmpCardFilePath = null
          } else {
            _tmpCardFilePath = _stmt.getText(_columnIndexOfCardFilePath)
          }
          val _tmpWriteable: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfWriteable)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfWriteable).toInt()
          }
          // Same non-zero test as the other readers: NULL stays null, 0 is false, and anything
          // else is true.
          _tmpWriteable = _tmp?.let { it != 0 }
          val _tmpCanOnlyRead: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfCanOnlyRead)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCanOnlyRead).toInt()
          }
          _tmpCanOnlyRead = _tmp_1?.let { it != 0 }
          val _tmpCardJson: String?
          if (_stmt.isNull(_columnIndexOfCardJson)) {
            _tmpCardJson = null
          } else {
            _tmpCardJson = _stmt.getText(_columnIndexOfCardJson)
          }
          _result.add(TagInfo(_tmpId,_tmpName,_tmpAddTime,_tmpMemorySize,_tmpSectorsNum,_tmpBlockNum,_tmpATQA,_tmpSAK,_tmpSerialNO,_tmpCardNO,_tmpCardType,_tmpTechInfo,_tmpCardFilePath,_tmpWriteable,_tmpCanOnlyRead,_tmpCardJson))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Unpaged, unfiltered read of the whole table in no defined order, since there is no ORDER BY;
   * backs the public getAll().
   */
  private fun _privateGetAll(): List<TagInfo> {
    val _sql: String = "SELECT * FROM TagInfo"
    // Read-only and with no transaction; the calling thread waits for the whole table to load.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAddTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _columnIndexOfMemorySize: Int = getColumnIndexOrThrow(_stmt, "memory_size")
        val _columnIndexOfSectorsNum: Int = getColumnIndexOrThrow(_stmt, "sector_num")
        val _columnIndexOfBlockNum: Int = getColumnIndexOrThrow(_stmt, "block_num")
        val _columnIndexOfATQA: Int = getColumnIndexOrThrow(_stmt, "atqa")
        val _columnIndexOfSAK: Int = getColumnIndexOrThrow(_stmt, "sak")
        val _columnIndexOfSerialNO: Int = getColumnIndexOrThrow(_stmt, "serial_no")
        val _columnIndexOfCardNO: Int = getColumnIndexOrThrow(_stmt, "card_no")
        val _columnIndexOfCardType: Int = getColumnIndexOrThrow(_stmt, "card_type")
        val _columnIndexOfTechInfo: Int = getColumnIndexOrThrow(_stmt, "tech_info")
        val _columnIndexOfCardFilePath: Int = getColumnIndexOrThrow(_stmt, "card_file_path")
        val _columnIndexOfWriteable: Int = getColumnIndexOrThrow(_stmt, "writeable")
        val _columnIndexOfCanOnlyRead: Int = getColumnIndexOrThrow(_stmt, "canOnlyRead")
        val _columnIndexOfCardJson: Int = getColumnIndexOrThrow(_stmt, "cardJson")
        val _result: MutableList<TagInfo> = mutableListOf()
        // Loads every row into memory at once, so the list grows with the table.
        while (_stmt.step()) {
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpAddTime: Long
          _tmpAddTime = _stmt.getLong(_columnIndexOfAddTime)
          val _tmpMemorySize: Long
          _tmpMemorySize = _stmt.getLong(_columnIndexOfMemorySize)
          val _tmpSectorsNum: Int
          _tmpSectorsNum = _stmt.getLong(_columnIndexOfSectorsNum).toInt()
          val _tmpBlockNum: Int
          _tmpBlockNum = _stmt.getLong(_columnIndexOfBlockNum).toInt()
          val _tmpATQA: String?
          if (_stmt.isNull(_columnIndexOfATQA)) {
            _tmpATQA = null
          } else {
            _tmpATQA = _stmt.getText(_columnIndexOfATQA)
          }
          val _tmpSAK: String?
          if (_stmt.isNull(_columnIndexOfSAK)) {
            _tmpSAK = null
          } else {
            _tmpSAK = _stmt.getText(_columnIndexOfSAK)
          }
          val _tmpSerialNO: String?
          if (_stmt.isNull(_columnIndexOfSerialNO)) {
            _tmpSerialNO = null
          } else {
            _tmpSerialNO = _stmt.getText(_columnIndexOfSerialNO)
          }
          val _tmpCardNO: String?
          if (_stmt.isNull(_columnIndexOfCardNO)) {
            _tmpCardNO = null
          } else {
            _tmpCardNO = _stmt.getText(_columnIndexOfCardNO)
          }
          val _tmpCardType: Int?
          if (_stmt.isNull(_columnIndexOfCardType)) {
            _tmpCardType = null
          } else {
            _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
          }
          val _tmpTechInfo: String?
          if (_stmt.isNull(_columnIndexOfTechInfo)) {
            _tmpTechInfo = null
          } else {
            _tmpTechInfo = _stmt.getText(_columnIndexOfTechInfo)
          }
          val _tmpCardFilePath: String?
          if (_stmt.isNull(_columnIndexOfCardFilePath)) {
            _tmpCardFilePath = null
          } else {
            _tmpCardFilePath = _stmt.getText(_columnIndexOfCardFilePath)
          }
          val _tmpWriteable: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfWriteable)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfWriteable).toInt()
          }
          _tmpWriteable = _tmp?.let { it != 0 }
          val _tmpCanOnlyRead: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfCanOnlyRead)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCanOnlyRead).toInt()
          }
          // Same three-state decoding as writeable above.
          _tmpCanOnlyRead = _tmp_1?.let { it != 0 }
          val _tmpCardJson: String?
          if (_stmt.isNull(_columnIndexOfCardJson)) {
            _tmpCardJson = null
          } else {
            _tmpCardJson = _stmt.getText(_columnIndexOfCardJson)
          }
          _result.add(TagInfo(_tmpId,_tmpName,_tmpAddTime,_tmpMemorySize,_tmpSectorsNum,_tmpBlockNum,_tmpATQA,_tmpSAK,_tmpSerialNO,_tmpCardNO,_tmpCardType,_tmpTechInfo,_tmpCardFilePath,_tmpWriteable,_tmpCanOnlyRead,_tmpCardJson))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up rows by id and returns the first one, or null when no row has that id.
   */
  public override suspend fun get(id: Int): TagInfo? {
    val _sql: String = "SELECT * FROM TagInfo  WHERE id = ?"
    // Suspends instead of blocking; read-only and outside a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAddTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _columnIndexOfMemorySize: Int = getColumnIndexOrThrow(_stmt, "memory_size")
        val _columnIndexOfSectorsNum: Int = getColumnIndexOrThrow(_stmt, "sector_num")
        val _columnIndexOfBlockNum: Int = getColumnIndexOrThrow(_stmt, "block_num")
        val _columnIndexOfATQA: Int = getColumnIndexOrThrow(_stmt, "atqa")
        val _columnIndexOfSAK: Int = getColumnIndexOrThrow(_stmt, "sak")
        val _columnIndexOfSerialNO: Int = getColumnIndexOrThrow(_stmt, "serial_no")
        val _columnIndexOfCardNO: Int = getColumnIndexOrThrow(_stmt, "card_no")
        val _columnIndexOfCardType: Int = getColumnIndexOrThrow(_stmt, "card_type")
        val _columnIndexOfTechInfo: Int = getColumnIndexOrThrow(_stmt, "tech_info")
        val _columnIndexOfCardFilePath: Int = getColumnIndexOrThrow(_stmt, "card_file_path")
        val _columnIndexOfWriteable: Int = getColumnIndexOrThrow(_stmt, "writeable")
        val _columnIndexOfCanOnlyRead: Int = getColumnIndexOrThrow(_stmt, "canOnlyRead")
        val _columnIndexOfCardJson: Int = getColumnIndexOrThrow(_stmt, "cardJson")
        val _result: TagInfo?
        if (_stmt.step()) {
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpAddTime: Long
          _tmpAddTime = _stmt.getLong(_columnIndexOfAddTime)
          val _tmpMemorySize: Long
          _tmpMemorySize = _stmt.getLong(_columnIndexOfMemorySize)
          val _tmpSectorsNum: Int
          _tmpSectorsNum = _stmt.getLong(_columnIndexOfSectorsNum).toInt()
          val _tmpBlockNum: Int
          _tmpBlockNum = _stmt.getLong(_columnIndexOfBlockNum).toInt()
          val _tmpATQA: String?
          if (_stmt.isNull(_columnIndexOfATQA)) {
            _tmpATQA = null
          } else {
            _tmpATQA = _stmt.getText(_columnIndexOfATQA)
          }
          val _tmpSAK: String?
          if (_stmt.isNull(_columnIndexOfSAK)) {
            _tmpSAK = null
          } else {
            _tmpSAK = _stmt.getText(_columnIndexOfSAK)
          }
          val _tmpSerialNO: String?
          if (_stmt.isNull(_columnIndexOfSerialNO)) {
            _tmpSerialNO = null
          } else {
            _tmpSerialNO = _stmt.getText(_columnIndexOfSerialNO)
          }
          val _tmpCardNO: String?
          if (_stmt.isNull(_columnIndexOfCardNO)) {
            _tmpCardNO = null
          } else {
            _tmpCardNO = _stmt.getText(_columnIndexOfCardNO)
          }
          val _tmpCardType: Int?
          if (_stmt.isNull(_columnIndexOfCardType)) {
            _tmpCardType = null
          } else {
            _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
          }
          val _tmpTechInfo: String?
          if (_stmt.isNull(_columnIndexOfTechInfo)) {
            _tmpTechInfo = null
          } else {
            _tmpTechInfo = _stmt.getText(_columnIndexOfTechInfo)
          }
          val _tmpCardFilePath: String?
          if (_stmt.isNull(_columnIndexOfCardFilePath)) {
            _tmpCardFilePath = null
          } else {
            _tmpCardFilePath = _stmt.getText(_columnIndexOfCardFilePath)
          }
          val _tmpWriteable: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfWriteable)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfWriteable).toInt()
          }
          _tmpWriteable = _tmp?.let { it != 0 }
          val _tmpCanOnlyRead: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfCanOnlyRead)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCanOnlyRead).toInt()
          }
          _tmpCanOnlyRead = _tmp_1?.let { it != 0 }
          val _tmpCardJson: String?
          if (_stmt.isNull(_columnIndexOfCardJson)) {
            _tmpCardJson = null
          } else {
            _tmpCardJson = _stmt.getText(_columnIndexOfCardJson)
          }
          // Built only on the branch where step found a row.
          _result = TagInfo(_tmpId,_tmpName,_tmpAddTime,_tmpMemorySize,_tmpSectorsNum,_tmpBlockNum,_tmpATQA,_tmpSAK,_tmpSerialNO,_tmpCardNO,_tmpCardType,_tmpTechInfo,_tmpCardFilePath,_tmpWriteable,_tmpCanOnlyRead,_tmpCardJson)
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
   * Returns every row whose card_no equals cardNO, in no defined order, or an empty list when none
   * match.
   */
  public override suspend fun getByNo(cardNO: String): List<TagInfo> {
    val _sql: String = "SELECT * FROM TagInfo  WHERE card_no = ?"
    // Read-only suspending query with no transaction, like get.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // cardNO is non-null here, so it is always bound as text, and a row whose card_no is NULL
        // never matches.
        _stmt.bindText(_argIndex, cardNO)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAddTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _columnIndexOfMemorySize: Int = getColumnIndexOrThrow(_stmt, "memory_size")
        val _columnIndexOfSectorsNum: Int = getColumnIndexOrThrow(_stmt, "sector_num")
        val _columnIndexOfBlockNum: Int = getColumnIndexOrThrow(_stmt, "block_num")
        val _columnIndexOfATQA: Int = getColumnIndexOrThrow(_stmt, "atqa")
        val _columnIndexOfSAK: Int = getColumnIndexOrThrow(_stmt, "sak")
        val _columnIndexOfSerialNO: Int = getColumnIndexOrThrow(_stmt, "serial_no")
        val _columnIndexOfCardNO: Int = getColumnIndexOrThrow(_stmt, "card_no")
        val _columnIndexOfCardType: Int = getColumnIndexOrThrow(_stmt, "card_type")
        val _columnIndexOfTechInfo: Int = getColumnIndexOrThrow(_stmt, "tech_info")
        val _columnIndexOfCardFilePath: Int = getColumnIndexOrThrow(_stmt, "card_file_path")
        val _columnIndexOfWriteable: Int = getColumnIndexOrThrow(_stmt, "writeable")
        val _columnIndexOfCanOnlyRead: Int = getColumnIndexOrThrow(_stmt, "canOnlyRead")
        val _columnIndexOfCardJson: Int = getColumnIndexOrThrow(_stmt, "cardJson")
        val _result: MutableList<TagInfo> = mutableListOf()
        while (_stmt.step()) {
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpAddTime: Long
          _tmpAddTime = _stmt.getLong(_columnIndexOfAddTime)
          val _tmpMemorySize: Long
          _tmpMemorySize = _stmt.getLong(_columnIndexOfMemorySize)
          val _tmpSectorsNum: Int
          _tmpSectorsNum = _stmt.getLong(_columnIndexOfSectorsNum).toInt()
          val _tmpBlockNum: Int
          _tmpBlockNum = _stmt.getLong(_columnIndexOfBlockNum).toInt()
          val _tmpATQA: String?
          if (_stmt.isNull(_columnIndexOfATQA)) {
            _tmpATQA = null
          } else {
            _tmpATQA = _stmt.getText(_columnIndexOfATQA)
          }
          val _tmpSAK: String?
          if (_stmt.isNull(_columnIndexOfSAK)) {
            _tmpSAK = null
          } else {
            _tmpSAK = _stmt.getText(_columnIndexOfSAK)
          }
          val _tmpSerialNO: String?
          if (_stmt.isNull(_columnIndexOfSerialNO)) {
            _tmpSerialNO = null
          } else {
            _tmpSerialNO = _stmt.getText(_columnIndexOfSerialNO)
          }
          val _tmpCardNO: String?
          if (_stmt.isNull(_columnIndexOfCardNO)) {
            _tmpCardNO = null
          } else {
            _tmpCardNO = _stmt.getText(_columnIndexOfCardNO)
          }
          val _tmpCardType: Int?
          if (_stmt.isNull(_columnIndexOfCardType)) {
            _tmpCardType = null
          } else {
            _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
          }
          val _tmpTechInfo: String?
          if (_stmt.isNull(_columnIndexOfTechInfo)) {
            _tmpTechInfo = null
          } else {
            _tmpTechInfo = _stmt.getText(_columnIndexOfTechInfo)
          }
          val _tmpCardFilePath: String?
          if (_stmt.isNull(_columnIndexOfCardFilePath)) {
            _tmpCardFilePath = null
          } else {
            _tmpCardFilePath = _stmt.getText(_columnIndexOfCardFilePath)
          }
          val _tmpWriteable: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfWriteable)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfWriteable).toInt()
          }
          _tmpWriteable = _tmp?.let { it != 0 }
          val _tmpCanOnlyRead: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfCanOnlyRead)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCanOnlyRead).toInt()
          }
          _tmpCanOnlyRead = _tmp_1?.let { it != 0 }
          val _tmpCardJson: String?
          if (_stmt.isNull(_columnIndexOfCardJson)) {
            _tmpCardJson = null
          } else {
            _tmpCardJson = _stmt.getText(_columnIndexOfCardJson)
          }
          _result.add(TagInfo(_tmpId,_tmpName,_tmpAddTime,_tmpMemorySize,_tmpSectorsNum,_tmpBlockNum,_tmpATQA,_tmpSAK,_tmpSerialNO,_tmpCardNO,_tmpCardType,_tmpTechInfo,_tmpCardFilePath,_tmpWriteable,_tmpCanOnlyRead,_tmpCardJson))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Checks for one row that matches all three values at once. Returns true when such a row exists
   * and null when none does; it never returns false, because the selected constant 1 is non-zero.
   */
  public override suspend fun has(
    cardNO: String?,
    cardType: Int?,
    id: Int?,
  ): Boolean? {
    // SQL equality with NULL is never true, so passing null for any argument makes the query find
    // no row and the method return null, even if rows with NULL in that column exist. `==` is
    // SQLite's other spelling of `=`.
    val _sql: String = "SELECT 1 FROM TagInfo  WHERE card_no = ? AND card_type = ? AND id == ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (cardNO == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, cardNO)
        }
        _argIndex = 2
        if (cardType == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, cardType.toLong())
        }
        _argIndex = 3
        if (id == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, id.toLong())
        }
        val _result: Boolean?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          // 1 maps to true, and this is the only branch that produces a non-null result.
          _result = _tmp?.let { it != 0 }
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
   * Counts all rows and blocks the caller. count(1) without GROUP BY always yields exactly one
   * non-null row, so in practice the null branches below are not reached.
   */
  public override fun getCount(): Int? {
    val _sql: String = "SELECT count(1) FROM TagInfo"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            // Narrowed to Int with toInt, so a count above Int.MAX_VALUE would wrap.
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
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
   * Deletes by id with its own SQL instead of the entity adapter, inside a writable transaction.
   * Returns the number of rows removed, which is 0 when the id is absent.
   */
  public override suspend fun delete(id: Int): Int {
    val _sql: String = "DELETE FROM TagInfo WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        // step runs the DELETE. The changed-row count is then read from the same connection, so it
        // has to be read right after step, before anything else writes on that connection.
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row in one writable transaction and reports no count; any observed LiveData from
   * the paged getAll is invalidated by the change.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM TagInfo"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step executes the whole DELETE because it returns no rows to iterate.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the type converter classes this DAO needs. The list is empty because every TagInfo field
   * maps directly to an integer or text column.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
