/*
 * Maps DynamicCard objects to and from rows of the DynamicCard table through Room's connection
 * API, implementing the DynamicCardDao contract. Three statement adapters are built once in init
 * and hold the insert, delete and update SQL; each binds a card's eleven fields to numbered
 * parameters, and the write methods pass a single card, a list or an array to them inside a write
 * transaction. Each read method prepares its own SELECT per call, binds its argument, looks up
 * column indexes by name and copies every row into a new DynamicCard, closing the statement in a
 * finally block. getAll and has block the calling thread. getData returns LiveData that the
 * database's invalidation tracker recomputes when the table changes. The other methods are suspend
 * functions.
 */
package com.quavinor.nfcwriter.db.dynamiccard

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Takes the RoomDatabase that every query runs against; the database reference and the three
 * adapters are fixed for the object's lifetime, so one instance serves all calls, and each method
 * opens its own connection scope instead of keeping a statement between calls.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
class DynamicCardDao_Impl(
  __db: RoomDatabase,
) : DynamicCardDao {
  /**
   * Source of connections for every method and of the invalidation tracker that getData listens
   * to; assigned once in init.
   */
  private val __db: RoomDatabase

  /**
   * Insert adapter whose SQL replaces the stored row when a unique constraint would otherwise
   * reject the insert, so inserting a card with a key that already exists overwrites that row
   * rather than failing.
   */
  private val __insertAdapterOfDynamicCard: EntityInsertAdapter<DynamicCard>

  /**
   * Delete adapter that matches on dCardId alone; every other field of the card passed in is
   * ignored.
   */
  private val __deleteAdapterOfDynamicCard: EntityDeleteOrUpdateAdapter<DynamicCard>

  /**
   * Update adapter that rewrites all eleven columns of the row found by dCardId.
   */
  private val __updateAdapterOfDynamicCard: EntityDeleteOrUpdateAdapter<DynamicCard>
  init {
    this.__db = __db
    this.__insertAdapterOfDynamicCard = object : EntityInsertAdapter<DynamicCard>() {
      // Placeholder positions follow the column list, from 1 for dCardId to 11 for isLocal. bind
      // below must use the same numbering, so adding or reordering a column means changing this
      // string, both bind methods and the four row readers together.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `DynamicCard` (`dCardId`,`contentJson`,`imagePath`,`audioPath`,`videoPath`,`createTime`,`updateTime`,`uuid`,`version`,`cardType`,`isLocal`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DynamicCard) {
        // A null dCardId is bound as SQL NULL rather than a number; what SQLite then stores for
        // the key depends on how the table defines that column.
        if (entity.dCardId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.dCardId!!.toLong())
        }
        val _tmpContentJson: String? = entity.contentJson
        if (_tmpContentJson == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpContentJson)
        }
        val _tmpImagePath: String? = entity.imagePath
        if (_tmpImagePath == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpImagePath)
        }
        val _tmpAudioPath: String? = entity.audioPath
        if (_tmpAudioPath == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAudioPath)
        }
        val _tmpVideoPath: String? = entity.videoPath
        if (_tmpVideoPath == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpVideoPath)
        }
        // Both timestamps are bound as raw Long values with no conversion, and a null stays NULL,
        // so the readers get back exactly what was written.
        if (entity.createTime == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, entity.createTime!!)
        }
        if (entity.updateTime == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, entity.updateTime!!)
        }
        val _tmpUuid: String? = entity.uuid
        if (_tmpUuid == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpUuid)
        }
        if (entity.version == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, entity.version!!.toLong())
        }
        if (entity.cardType == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, entity.cardType!!.toLong())
        }
        // Booleans are stored as integers: true becomes 1, false becomes 0 and null stays NULL, so
        // the column has three states that the readers and the isLocal filters all rely on.
        val _tmp: Int? = entity.isLocal?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmp.toLong())
        }
      }
    }
    this.__deleteAdapterOfDynamicCard = object : EntityDeleteOrUpdateAdapter<DynamicCard>() {
      // A card whose dCardId is null matches nothing, because `dCardId = NULL` is never true in
      // SQL, so deleting such a card changes no row and counts as 0.
      protected override fun createQuery(): String = "DELETE FROM `DynamicCard` WHERE `dCardId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DynamicCard) {
        if (entity.dCardId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.dCardId!!.toLong())
        }
      }
    }
    this.__updateAdapterOfDynamicCard = object : EntityDeleteOrUpdateAdapter<DynamicCard>() {
      // OR ABORT makes a constraint violation raise an error and undo this statement. Parameters 1
      // to 11 are the new values and 12 is the key in the WHERE clause; both are taken from the
      // same dCardId, so this statement can rewrite every column of a row but never moves a row to
      // a different key.
      protected override fun createQuery(): String = "UPDATE OR ABORT `DynamicCard` SET `dCardId` = ?,`contentJson` = ?,`imagePath` = ?,`audioPath` = ?,`videoPath` = ?,`createTime` = ?,`updateTime` = ?,`uuid` = ?,`version` = ?,`cardType` = ?,`isLocal` = ? WHERE `dCardId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DynamicCard) {
        if (entity.dCardId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.dCardId!!.toLong())
        }
        val _tmpContentJson: String? = entity.contentJson
        if (_tmpContentJson == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpContentJson)
        }
        val _tmpImagePath: String? = entity.imagePath
        if (_tmpImagePath == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpImagePath)
        }
        val _tmpAudioPath: String? = entity.audioPath
        if (_tmpAudioPath == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAudioPath)
        }
        val _tmpVideoPath: String? = entity.videoPath
        if (_tmpVideoPath == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpVideoPath)
        }
        if (entity.createTime == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, entity.createTime!!)
        }
        if (entity.updateTime == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, entity.updateTime!!)
        }
        val _tmpUuid: String? = entity.uuid
        if (_tmpUuid == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpUuid)
        }
        if (entity.version == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, entity.version!!.toLong())
        }
        if (entity.cardType == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, entity.cardType!!.toLong())
        }
        val _tmp: Int? = entity.isLocal?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmp.toLong())
        }
        // Same value as parameter 1; a null key here matches no row, so such a card adds 0 to the
        // update count.
        if (entity.dCardId == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, entity.dCardId!!.toLong())
        }
      }
    }
  }

  /**
   * Delegates to _privateGetAll, so it holds the calling thread until every row has been read.
   */
  public override fun getAll(): List<DynamicCard> = _privateGetAll()

  /**
   * Runs in a writable transaction, because the read-only flag is false and the transaction flag
   * is true. The result holds one row id per card in list order, and an exception partway through
   * rolls the transaction back, so no card from the list is left written.
   */
  public override suspend fun insert(dynamicCard: List<DynamicCard>): List<Long> = performSuspending(__db, false, true) { _connection ->
              val _result: List<Long> = __insertAdapterOfDynamicCard.insertAndReturnIdsList(_connection, dynamicCard)
              _result}


  /**
   * Same transaction and result as the list overload; an empty array gives an empty list and
   * writes nothing.
   */
  public override suspend fun insert(dynamicCard: Array<DynamicCard>): List<Long> = performSuspending(__db, false, true) { _connection ->
              val _result: List<Long> = __insertAdapterOfDynamicCard.insertAndReturnIdsList(_connection, dynamicCard)
              _result}


  /**
   * Returns the number of rows removed, which is 0 when no stored row has the card's dCardId.
   */
  public override suspend fun delete(dynamicCard: DynamicCard): Int = performSuspending(__db, false, true) { _connection ->
              var _result: Int = 0
              _result += __deleteAdapterOfDynamicCard.handle(_connection, dynamicCard)
              _result}


  /**
   * handleMultiple runs the update once per card and sums the changed-row counts; for example,
   * three cards of which one has no stored row give 2. All cards share one transaction, so an
   * abort on any of them undoes the rest.
   */
  public override suspend fun update(dynamicCard: Array<DynamicCard>): Int = performSuspending(__db, false, true) { _connection ->
              var _result: Int = 0
              _result += __updateAdapterOfDynamicCard.handleMultiple(_connection, dynamicCard)
              _result}


  /**
   * Looks up one card by dCardId in a read-only scope and returns it, or null when no row matches.
   */
  public override suspend fun get(id: Int): DynamicCard? {
    val _sql: String = "SELECT * FROM DynamicCard WHERE dCardId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        // Indexes are resolved by name once, before stepping, so the reads below do not depend on
        // the table's column order; getColumnIndexOrThrow throws if a name is missing from the
        // result set.
        val _columnIndexOfDCardId: Int = getColumnIndexOrThrow(_stmt, "dCardId")
        val _columnIndexOfContentJson: Int = getColumnIndexOrThrow(_stmt, "contentJson")
        val _columnIndexOfImagePath: Int = getColumnIndexOrThrow(_stmt, "imagePath")
        val _columnIndexOfAudioPath: Int = getColumnIndexOrThrow(_stmt, "audioPath")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "videoPath")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfCardType: Int = getColumnIndexOrThrow(_stmt, "cardType")
        val _columnIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
        val _result: DynamicCard?
        if (_stmt.step()) {
          val _tmpDCardId: Int?
          if (_stmt.isNull(_columnIndexOfDCardId)) {
            _tmpDCardId = null
          } else {
            // Stored integers are narrowed with toInt, which keeps only the low 32 bits, so a
            // stored 4294967297 would read back as 1.
            _tmpDCardId = _stmt.getLong(_columnIndexOfDCardId).toInt()
          }
          val _tmpContentJson: String?
          if (_stmt.isNull(_columnIndexOfContentJson)) {
            _tmpContentJson = null
          } else {
            _tmpContentJson = _stmt.getText(_columnIndexOfContentJson)
          }
          val _tmpImagePath: String?
          if (_stmt.isNull(_columnIndexOfImagePath)) {
            _tmpImagePath = null
          } else {
            _tmpImagePath = _stmt.getText(_columnIndexOfImagePath)
          }
          val _tmpAudioPath: String?
          if (_stmt.isNull(_columnIndexOfAudioPath)) {
            _tmpAudioPath = null
          } else {
            _tmpAudioPath = _stmt.getText(_columnIndexOfAudioPath)
          }
          val _tmpVideoPath: String?
          if (_stmt.isNull(_columnIndexOfVideoPath)) {
            _tmpVideoPath = null
          } else {
            _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          }
          val _tmpCreateTime: Long?
          if (_stmt.isNull(_columnIndexOfCreateTime)) {
            _tmpCreateTime = null
          } else {
            _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          }
          val _tmpUpdateTime: Long?
          if (_stmt.isNull(_columnIndexOfUpdateTime)) {
            _tmpUpdateTime = null
          } else {
            _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          }
          val _tmpUuid: String?
          if (_stmt.isNull(_columnIndexOfUuid)) {
            _tmpUuid = null
          } else {
            _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          }
          val _tmpVersion: Int?
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _tmpVersion = null
          } else {
            _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
          }
          val _tmpCardType: Int?
          if (_stmt.isNull(_columnIndexOfCardType)) {
            _tmpCardType = null
          } else {
            _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
          }
          val _tmpIsLocal: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfIsLocal)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfIsLocal).toInt()
          }
          // Any non-zero stored value reads as true, so 2 gives true just as 1 does; NULL stays
          // null rather than becoming false.
          _tmpIsLocal = _tmp?.let { it != 0 }
          // Arguments are passed by position and must stay in the order of the DynamicCard
          // constructor's parameters.
          _result = DynamicCard(_tmpDCardId,_tmpContentJson,_tmpImagePath,_tmpAudioPath,_tmpVideoPath,_tmpCreateTime,_tmpUpdateTime,_tmpUuid,_tmpVersion,_tmpCardType,_tmpIsLocal)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when binding, column lookup or
        // row mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row whose uuid equals uid, in the order SQLite yields them, or an empty list
   * when none match; unlike get, it keeps stepping until the rows run out.
   */
  public override suspend fun getByUid(uid: String): List<DynamicCard> {
    val _sql: String = "SELECT * FROM DynamicCard WHERE uuid = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The uid is bound as text and compared exactly, so case or whitespace differences make a
        // row miss.
        _stmt.bindText(_argIndex, uid)
        val _columnIndexOfDCardId: Int = getColumnIndexOrThrow(_stmt, "dCardId")
        val _columnIndexOfContentJson: Int = getColumnIndexOrThrow(_stmt, "contentJson")
        val _columnIndexOfImagePath: Int = getColumnIndexOrThrow(_stmt, "imagePath")
        val _columnIndexOfAudioPath: Int = getColumnIndexOrThrow(_stmt, "audioPath")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "videoPath")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfCardType: Int = getColumnIndexOrThrow(_stmt, "cardType")
        val _columnIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
        val _result: MutableList<DynamicCard> = mutableListOf()
        // Each step moves to the next row, and a new DynamicCard is built from its columns and
        // appended to the list.
        while (_stmt.step()) {
          val _item: DynamicCard
          val _tmpDCardId: Int?
          if (_stmt.isNull(_columnIndexOfDCardId)) {
            _tmpDCardId = null
          } else {
            _tmpDCardId = _stmt.getLong(_columnIndexOfDCardId).toInt()
          }
          val _tmpContentJson: String?
          if (_stmt.isNull(_columnIndexOfContentJson)) {
            _tmpContentJson = null
          } else {
            _tmpContentJson = _stmt.getText(_columnIndexOfContentJson)
          }
          val _tmpImagePath: String?
          if (_stmt.isNull(_columnIndexOfImagePath)) {
            _tmpImagePath = null
          } else {
            _tmpImagePath = _stmt.getText(_columnIndexOfImagePath)
          }
          val _tmpAudioPath: String?
          if (_stmt.isNull(_columnIndexOfAudioPath)) {
            _tmpAudioPath = null
          } else {
            _tmpAudioPath = _stmt.getText(_columnIndexOfAudioPath)
          }
          val _tmpVideoPath: String?
          if (_stmt.isNull(_columnIndexOfVideoPath)) {
            _tmpVideoPath = null
          } else {
            _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          }
          val _tmpCreateTime: Long?
          if (_stmt.isNull(_columnIndexOfCreateTime)) {
            _tmpCreateTime = null
          } else {
            _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          }
          val _tmpUpdateTime: Long?
          if (_stmt.isNull(_columnIndexOfUpdateTime)) {
            _tmpUpdateTime = null
          } else {
            _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          }
          val _tmpUuid: String?
          if (_stmt.isNull(_columnIndexOfUuid)) {
            _tmpUuid = null
          } else {
            _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          }
          val _tmpVersion: Int?
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _tmpVersion = null
          } else {
            _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
          }
          val _tmpCardType: Int?
          if (_stmt.isNull(_columnIndexOfCardType)) {
            _tmpCardType = null
          } else {
            _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
          }
          val _tmpIsLocal: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfIsLocal)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfIsLocal).toInt()
          }
          _tmpIsLocal = _tmp?.let { it != 0 }
          _item = DynamicCard(_tmpDCardId,_tmpContentJson,_tmpImagePath,_tmpAudioPath,_tmpVideoPath,_tmpCreateTime,_tmpUpdateTime,_tmpUuid,_tmpVersion,_tmpCardType,_tmpIsLocal)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads every row of the table through performBlocking, which holds the calling thread until the
   * query finishes; Room refuses this on the main thread unless the database was built to allow
   * main-thread queries.
   */
  private fun _privateGetAll(): List<DynamicCard> {
    val _sql: String = "SELECT * FROM DynamicCard"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfDCardId: Int = getColumnIndexOrThrow(_stmt, "dCardId")
        val _columnIndexOfContentJson: Int = getColumnIndexOrThrow(_stmt, "contentJson")
        val _columnIndexOfImagePath: Int = getColumnIndexOrThrow(_stmt, "imagePath")
        val _columnIndexOfAudioPath: Int = getColumnIndexOrThrow(_stmt, "audioPath")
        val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "videoPath")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfCardType: Int = getColumnIndexOrThrow(_stmt, "cardType")
        val _columnIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
        val _result: MutableList<DynamicCard> = mutableListOf()
        // The loop ends when step returns false, so an empty table yields an empty list rather
        // than null.
        while (_stmt.step()) {
          val _item: DynamicCard
          val _tmpDCardId: Int?
          if (_stmt.isNull(_columnIndexOfDCardId)) {
            _tmpDCardId = null
          } else {
            _tmpDCardId = _stmt.getLong(_columnIndexOfDCardId).toInt()
          }
          val _tmpContentJson: String?
          if (_stmt.isNull(_columnIndexOfContentJson)) {
            _tmpContentJson = null
          } else {
            _tmpContentJson = _stmt.getText(_columnIndexOfContentJson)
          }
          val _tmpImagePath: String?
          if (_stmt.isNull(_columnIndexOfImagePath)) {
            _tmpImagePath = null
          } else {
            _tmpImagePath = _stmt.getText(_columnIndexOfImagePath)
          }
          val _tmpAudioPath: String?
          if (_stmt.isNull(_columnIndexOfAudioPath)) {
            _tmpAudioPath = null
          } else {
            _tmpAudioPath = _stmt.getText(_columnIndexOfAudioPath)
          }
          val _tmpVideoPath: String?
          if (_stmt.isNull(_columnIndexOfVideoPath)) {
            _tmpVideoPath = null
          } else {
            _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
          }
          val _tmpCreateTime: Long?
          if (_stmt.isNull(_columnIndexOfCreateTime)) {
            _tmpCreateTime = null
          } else {
            _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          }
          val _tmpUpdateTime: Long?
          if (_stmt.isNull(_columnIndexOfUpdateTime)) {
            _tmpUpdateTime = null
          } else {
            _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          }
          val _tmpUuid: String?
          if (_stmt.isNull(_columnIndexOfUuid)) {
            _tmpUuid = null
          } else {
            _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          }
          val _tmpVersion: Int?
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _tmpVersion = null
          } else {
            _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
          }
          val _tmpCardType: Int?
          if (_stmt.isNull(_columnIndexOfCardType)) {
            _tmpCardType = null
          } else {
            _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
          }
          val _tmpIsLocal: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfIsLocal)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfIsLocal).toInt()
          }
          _tmpIsLocal = _tmp?.let { it != 0 }
          _item = DynamicCard(_tmpDCardId,_tmpContentJson,_tmpImagePath,_tmpAudioPath,_tmpVideoPath,_tmpCreateTime,_tmpUpdateTime,_tmpUuid,_tmpVersion,_tmpCardType,_tmpIsLocal)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking existence check. It returns true when some row has that dCardId and null otherwise;
   * because the query selects the literal 1, the mapping below never gives false. A null cardId
   * binds NULL, which matches no row, so it also gives null.
   */
  public override fun has(cardId: Int?): Boolean? {
    val _sql: String = "SELECT 1 FROM DynamicCard WHERE dCardId = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (cardId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, cardId.toLong())
        }
        val _result: Boolean?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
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
   * Counts rows whose isLocal column equals the flag, stored as 1 or 0; rows whose isLocal is NULL
   * are counted under neither true nor false.
   */
  public override suspend fun getCloudCount(isLocal: Boolean): Int {
    val _sql: String = "SELECT COUNT(*) FROM DynamicCard WHERE isLocal = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, if (isLocal) 1L else 0L)
        val _result: Int
        // COUNT(*) yields exactly one row, holding 0 for an empty table or no match, so the
        // fallback to 0 below applies only if no row comes back.
        if (_stmt.step()) {
          val _tmp: Int
          // The count is narrowed with toInt, so it is exact only up to Int.MAX_VALUE rows.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds LiveData whose compute function runs this query again whenever the invalidation tracker
   * reports a change to the DynamicCard table, so observers receive a fresh list after each write
   * made through this database, including those from this class.
   */
  public override fun getData(isLocal: Boolean): LiveData<List<DynamicCard>> {
    val _sql: String = "SELECT * FROM DynamicCard WHERE isLocal = ?"
    return __db.invalidationTracker.createLiveData(
      tableNames = arrayOf("DynamicCard"),
      inTransaction = false,
      computeFunction = { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          // The flag is encoded as 1 or 0, the same way the insert and update adapters store
          // isLocal, so rows with a NULL isLocal never appear in either list.
          _stmt.bindLong(_argIndex, if (isLocal) 1L else 0L)
          val _columnIndexOfDCardId: Int = getColumnIndexOrThrow(_stmt, "dCardId")
          val _columnIndexOfContentJson: Int = getColumnIndexOrThrow(_stmt, "contentJson")
          val _columnIndexOfImagePath: Int = getColumnIndexOrThrow(_stmt, "imagePath")
          val _columnIndexOfAudioPath: Int = getColumnIndexOrThrow(_stmt, "audioPath")
          val _columnIndexOfVideoPath: Int = getColumnIndexOrThrow(_stmt, "videoPath")
          val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
          val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
          val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
          val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
          val _columnIndexOfCardType: Int = getColumnIndexOrThrow(_stmt, "cardType")
          val _columnIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
          val _result: MutableList<DynamicCard> = mutableListOf()
          // Builds a fresh list on every recompute, so each value the LiveData emits is a separate
          // list.
          while (_stmt.step()) {
            val _item: DynamicCard
            val _tmpDCardId: Int?
            if (_stmt.isNull(_columnIndexOfDCardId)) {
              _tmpDCardId = null
            } else {
              _tmpDCardId = _stmt.getLong(_columnIndexOfDCardId).toInt()
            }
            val _tmpContentJson: String?
            if (_stmt.isNull(_columnIndexOfContentJson)) {
              _tmpContentJson = null
            } else {
              _tmpContentJson = _stmt.getText(_columnIndexOfContentJson)
            }
            val _tmpImagePath: String?
            if (_stmt.isNull(_columnIndexOfImagePath)) {
              _tmpImagePath = null
            } else {
              _tmpImagePath = _stmt.getText(_columnIndexOfImagePath)
            }
            val _tmpAudioPath: String?
            if (_stmt.isNull(_columnIndexOfAudioPath)) {
              _tmpAudioPath = null
            } else {
              _tmpAudioPath = _stmt.getText(_columnIndexOfAudioPath)
            }
            val _tmpVideoPath: String?
            if (_stmt.isNull(_columnIndexOfVideoPath)) {
              _tmpVideoPath = null
            } else {
              _tmpVideoPath = _stmt.getText(_columnIndexOfVideoPath)
            }
            val _tmpCreateTime: Long?
            if (_stmt.isNull(_columnIndexOfCreateTime)) {
              _tmpCreateTime = null
            } else {
              _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
            }
            val _tmpUpdateTime: Long?
            if (_stmt.isNull(_columnIndexOfUpdateTime)) {
              _tmpUpdateTime = null
            } else {
              _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
            }
            val _tmpUuid: String?
            if (_stmt.isNull(_columnIndexOfUuid)) {
              _tmpUuid = null
            } else {
              _tmpUuid = _stmt.getText(_columnIndexOfUuid)
            }
            val _tmpVersion: Int?
            if (_stmt.isNull(_columnIndexOfVersion)) {
              _tmpVersion = null
            } else {
              _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
            }
            val _tmpCardType: Int?
            if (_stmt.isNull(_columnIndexOfCardType)) {
              _tmpCardType = null
            } else {
              _tmpCardType = _stmt.getLong(_columnIndexOfCardType).toInt()
            }
            val _tmpIsLocal: Boolean?
            val _tmp: Int?
            if (_stmt.isNull(_columnIndexOfIsLocal)) {
              _tmp = null
            } else {
              _tmp = _stmt.getLong(_columnIndexOfIsLocal).toInt()
            }
            _tmpIsLocal = _tmp?.let { it != 0 }
            _item = DynamicCard(_tmpDCardId,_tmpContentJson,_tmpImagePath,_tmpAudioPath,_tmpVideoPath,_tmpCreateTime,_tmpUpdateTime,_tmpUuid,_tmpVersion,_tmpCardType,_tmpIsLocal)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    )
  }

  /**
   * Removes every row of the table in one write transaction; the single step runs the DELETE, and
   * nothing is returned. Because the table changes, LiveData from getData is recomputed
   * afterwards.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM DynamicCard"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every field maps directly to an SQLite integer or text column,
     * and the Boolean is encoded inline as 1 or 0.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
