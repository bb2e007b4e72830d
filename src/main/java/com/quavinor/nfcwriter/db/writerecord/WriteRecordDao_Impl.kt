package com.quavinor.nfcwriter.db.writerecord

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class WriteRecordDao_Impl(
  private val __db: RoomDatabase,
) : WriteRecordDao {
  private val __insertAdapterOfWriteRecord: EntityInsertAdapter<WriteRecord> =
      object : EntityInsertAdapter<WriteRecord>() {
    // An id of 0 is bound as NULL, so SQLite assigns the key.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `WriteRecord` (`write_record_id`,`record_type`,`card_type`,`record_content`,`read_id`,`add_time`) VALUES (nullif(?, 0),?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: WriteRecord) {
      statement.bindLong(1, entity.id.toLong())
      bindLongOrNull(statement, 2, entity.recordType?.toLong())
      bindLongOrNull(statement, 3, entity.cardType?.toLong())
      val _tmpRecordContent: String? = entity.recordContent
      if (_tmpRecordContent == null) statement.bindNull(4) else statement.bindText(4, _tmpRecordContent)
      bindLongOrNull(statement, 5, entity.readId?.toLong())
      bindLongOrNull(statement, 6, entity.addTime)
    }
  }

  private val __deleteAdapterOfWriteRecord: EntityDeleteOrUpdateAdapter<WriteRecord> =
      object : EntityDeleteOrUpdateAdapter<WriteRecord>() {
    protected override fun createQuery(): String = "DELETE FROM `WriteRecord` WHERE `write_record_id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: WriteRecord) {
      statement.bindLong(1, entity.id.toLong())
    }
  }

  public override suspend fun insert(vararg info: WriteRecord): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWriteRecord.insert(_connection, info)
  }

  public override suspend fun delete(info: WriteRecord): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfWriteRecord.handle(_connection, info)
    Unit
  }

  public override fun getAll(pageIndex: Int, pageSize: Int): LiveData<List<WriteRecord>> =
      __db.invalidationTracker.createLiveData(arrayOf("WriteRecord"), false) { _connection ->
    query(_connection, "SELECT * FROM WriteRecord ORDER BY write_record_id DESC LIMIT ? OFFSET (? * ?)",
        pageSize, pageSize, pageIndex)
  }

  public override fun getAll(): List<WriteRecord> = performBlocking(__db, true, false) { _connection ->
    query(_connection, "SELECT * FROM WriteRecord ORDER BY write_record_id DESC")
  }

  public override suspend fun getByRecordType(recordType: Int): List<WriteRecord> =
      performSuspending(__db, true, false) { _connection ->
    query(_connection, "SELECT * FROM WriteRecord WHERE record_type = ? ORDER BY write_record_id DESC", recordType)
  }

  private fun query(_connection: SQLiteConnection, _sql: String, vararg args: Int): List<WriteRecord> {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      args.forEachIndexed { i, arg -> _stmt.bindLong(i + 1, arg.toLong()) }
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "write_record_id")
      val _columnIndexOfRecordType: Int = getColumnIndexOrThrow(_stmt, "record_type")
      val _columnIndexOfCardType: Int = getColumnIndexOrThrow(_stmt, "card_type")
      val _columnIndexOfRecordContent: Int = getColumnIndexOrThrow(_stmt, "record_content")
      val _columnIndexOfReadId: Int = getColumnIndexOrThrow(_stmt, "read_id")
      val _columnIndexOfAddTime: Int = getColumnIndexOrThrow(_stmt, "add_time")
      val _result: MutableList<WriteRecord> = mutableListOf()
      while (_stmt.step()) {
        _result.add(WriteRecord(
          _stmt.getLong(_columnIndexOfId).toInt(),
          longOrNull(_stmt, _columnIndexOfRecordType)?.toInt(),
          longOrNull(_stmt, _columnIndexOfCardType)?.toInt(),
          if (_stmt.isNull(_columnIndexOfRecordContent)) null else _stmt.getText(_columnIndexOfRecordContent),
          longOrNull(_stmt, _columnIndexOfReadId)?.toInt(),
          longOrNull(_stmt, _columnIndexOfAddTime)
        ))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    private fun bindLongOrNull(statement: SQLiteStatement, index: Int, value: Long?) {
      if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
    }

    private fun longOrNull(statement: SQLiteStatement, index: Int): Long? =
        if (statement.isNull(index)) null else statement.getLong(index)
  }
}
