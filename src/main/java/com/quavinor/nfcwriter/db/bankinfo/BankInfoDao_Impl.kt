package com.quavinor.nfcwriter.db.bankinfo

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class BankInfoDao_Impl(
  __db: RoomDatabase,
) : BankInfoDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfBankInfo: EntityInsertAdapter<BankInfo>
  init {
    this.__db = __db
    this.__insertAdapterOfBankInfo = object : EntityInsertAdapter<BankInfo>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `BankInfo` (`bank_info_id`,`bank_code`,`bank_name`,`bank_id`,`bank_icon`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BankInfo) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
        val _tmpBankCode: String? = entity.bankCode
        if (_tmpBankCode == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpBankCode)
        }
        val _tmpBankName: String? = entity.bankName
        if (_tmpBankName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpBankName)
        }
        val _tmpBankId: String? = entity.bankId
        if (_tmpBankId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpBankId)
        }
        val _tmpBankIcon: String? = entity.bankIcon
        if (_tmpBankIcon == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpBankIcon)
        }
      }
    }
  }

  public override suspend fun insert(vararg infoList: BankInfo): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBankInfo.insert(_connection, infoList)
  }

  public override suspend fun getBankInfo(bankName: String): List<BankInfo> {
    val _sql: String = "SELECT * FROM BankInfo WHERE bank_name = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, bankName)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "bank_info_id")
        val _columnIndexOfBankCode: Int = getColumnIndexOrThrow(_stmt, "bank_code")
        val _columnIndexOfBankName: Int = getColumnIndexOrThrow(_stmt, "bank_name")
        val _columnIndexOfBankId: Int = getColumnIndexOrThrow(_stmt, "bank_id")
        val _columnIndexOfBankIcon: Int = getColumnIndexOrThrow(_stmt, "bank_icon")
        val _result: MutableList<BankInfo> = mutableListOf()
        while (_stmt.step()) {
          val _item: BankInfo
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpBankCode: String?
          if (_stmt.isNull(_columnIndexOfBankCode)) {
            _tmpBankCode = null
          } else {
            _tmpBankCode = _stmt.getText(_columnIndexOfBankCode)
          }
          val _tmpBankName: String?
          if (_stmt.isNull(_columnIndexOfBankName)) {
            _tmpBankName = null
          } else {
            _tmpBankName = _stmt.getText(_columnIndexOfBankName)
          }
          val _tmpBankId: String?
          if (_stmt.isNull(_columnIndexOfBankId)) {
            _tmpBankId = null
          } else {
            _tmpBankId = _stmt.getText(_columnIndexOfBankId)
          }
          val _tmpBankIcon: String?
          if (_stmt.isNull(_columnIndexOfBankIcon)) {
            _tmpBankIcon = null
          } else {
            _tmpBankIcon = _stmt.getText(_columnIndexOfBankIcon)
          }
          _item = BankInfo(_tmpId,_tmpBankCode,_tmpBankName,_tmpBankId,_tmpBankIcon)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getCount(): Int {
    val _sql: String = "SELECT COUNT(bank_info_id) FROM BankInfo"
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
