package com.quavinor.nfcwriter.db.bankmap

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class BankMapInfoDao_Impl(
  __db: RoomDatabase,
) : BankMapInfoDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfBankMapInfo: EntityInsertAdapter<BankMapInfo>
  init {
    this.__db = __db
    this.__insertAdapterOfBankMapInfo = object : EntityInsertAdapter<BankMapInfo>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `BankMapInfo` (`bank_map_id`,`bank_name`,`bank_number`,`bank_card_type`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BankMapInfo) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
        val _tmpBankName: String? = entity.bankName
        if (_tmpBankName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpBankName)
        }
        val _tmpBankNumber: String? = entity.bankNumber
        if (_tmpBankNumber == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpBankNumber)
        }
        val _tmpBankCardType: String? = entity.bankCardType
        if (_tmpBankCardType == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpBankCardType)
        }
      }
    }
  }

  public override suspend fun insert(vararg infoList: BankMapInfo): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBankMapInfo.insert(_connection, infoList)
  }

  public override suspend fun getBankMapInfo(bankNumber: String): List<BankMapInfo> {
    val _sql: String = "SELECT * FROM BankMapInfo WHERE bank_number LIKE ? || '%'"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, bankNumber)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "bank_map_id")
        val _columnIndexOfBankName: Int = getColumnIndexOrThrow(_stmt, "bank_name")
        val _columnIndexOfBankNumber: Int = getColumnIndexOrThrow(_stmt, "bank_number")
        val _columnIndexOfBankCardType: Int = getColumnIndexOrThrow(_stmt, "bank_card_type")
        val _result: MutableList<BankMapInfo> = mutableListOf()
        while (_stmt.step()) {
          val _item: BankMapInfo
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpBankName: String?
          if (_stmt.isNull(_columnIndexOfBankName)) {
            _tmpBankName = null
          } else {
            _tmpBankName = _stmt.getText(_columnIndexOfBankName)
          }
          val _tmpBankNumber: String?
          if (_stmt.isNull(_columnIndexOfBankNumber)) {
            _tmpBankNumber = null
          } else {
            _tmpBankNumber = _stmt.getText(_columnIndexOfBankNumber)
          }
          val _tmpBankCardType: String?
          if (_stmt.isNull(_columnIndexOfBankCardType)) {
            _tmpBankCardType = null
          } else {
            _tmpBankCardType = _stmt.getText(_columnIndexOfBankCardType)
          }
          _item = BankMapInfo(_tmpId,_tmpBankName,_tmpBankNumber,_tmpBankCardType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getCount(): Int {
    val _sql: String = "SELECT COUNT(bank_map_id) FROM BankMapInfo"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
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

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
