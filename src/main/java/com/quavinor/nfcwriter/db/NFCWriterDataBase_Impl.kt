/*
 * Implements the app's Room database over six tables: TagInfo, WriteRecord, CardManage, BankInfo,
 * BankMapInfo and DynamicCard. When Room opens the file it asks createOpenDelegate for a delegate.
 * On a new file that delegate creates every table and stores the identity hash. On an existing
 * file it checks each table's live structure against the expected column maps. The same six table
 * names are repeated in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding or renaming a table means editing every
 * one of those lists. Each DAO accessor hands out one implementation, built on first use and bound
 * to this database instance.
 */
package com.quavinor.nfcwriter.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.quavinor.nfcwriter.db.bankinfo.BankInfoDao
import com.quavinor.nfcwriter.db.bankinfo.BankInfoDao_Impl
import com.quavinor.nfcwriter.db.bankmap.BankMapInfoDao
import com.quavinor.nfcwriter.db.bankmap.BankMapInfoDao_Impl
import com.quavinor.nfcwriter.db.card.TagInfoDao
import com.quavinor.nfcwriter.db.card.TagInfoDao_Impl
import com.quavinor.nfcwriter.db.cardmanage.CardManageDao
import com.quavinor.nfcwriter.db.cardmanage.CardManageDao_Impl
import com.quavinor.nfcwriter.db.dynamiccard.DynamicCardDao
import com.quavinor.nfcwriter.db.dynamiccard.DynamicCardDao_Impl
import com.quavinor.nfcwriter.db.writerecord.WriteRecordDao
import com.quavinor.nfcwriter.db.writerecord.WriteRecordDao_Impl

import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "REMOVAL"])
public class NFCWriterDataBase_Impl : NFCWriterDataBase() {
  /**
   * Kotlin's lazy uses synchronized initialization by default, so even concurrent first calls to
   * tagInfoDao() get a single TagInfoDao_Impl. Passing this binds its queries to this database's
   * connections; the other five DAO fields follow the same pattern.
   */
  private val _tagInfoDao: Lazy<TagInfoDao> = lazy {
    TagInfoDao_Impl(this)
  }

  private val _bankInfoDao: Lazy<BankInfoDao> = lazy {
    BankInfoDao_Impl(this)
  }

  private val _bankMapInfoDao: Lazy<BankMapInfoDao> = lazy {
    BankMapInfoDao_Impl(this)
  }

  private val _cardManageDao: Lazy<CardManageDao> = lazy {
    CardManageDao_Impl(this)
  }

  private val _writeRecordDao: Lazy<WriteRecordDao> = lazy {
    WriteRecordDao_Impl(this)
  }

  private val _dynamicCardDao: Lazy<DynamicCardDao> = lazy {
    DynamicCardDao_Impl(this)
  }

  /**
   * Schema version 4 and two hash strings go to the delegate. The first hash must stay identical
   * to the value written into room_master_table in createAllTables. Room compares the stored hash
   * with it on open to detect a schema change that lacks a version bump.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4,
        "cac5e3f5f9931429f6282a57a91c6fe7", "db8aa4b9d2027413e503e5459116807e") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Only create_time, memory_size, sector_num and block_num are NOT NULL. The id key is left
        // nullable, and onValidateSchema expects exactly these nullability flags, so changing a
        // constraint here requires the matching change in the column map below.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TagInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `create_time` INTEGER NOT NULL, `memory_size` INTEGER NOT NULL, `sector_num` INTEGER NOT NULL, `block_num` INTEGER NOT NULL, `atqa` TEXT, `sak` TEXT, `serial_no` TEXT, `card_no` TEXT, `card_type` INTEGER, `tech_info` TEXT, `card_file_path` TEXT, `writeable` INTEGER, `canOnlyRead` INTEGER, `cardJson` TEXT)")
        // Unlike the other five tables, this key is declared NOT NULL, which is why its validation
        // entry passes true for notNull.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `WriteRecord` (`write_record_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `record_type` INTEGER, `card_type` INTEGER, `record_content` TEXT, `read_id` INTEGER, `add_time` INTEGER)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CardManage` (`card_manage_id` INTEGER PRIMARY KEY AUTOINCREMENT, `card_id` INTEGER, `add_time` INTEGER)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `BankInfo` (`bank_info_id` INTEGER PRIMARY KEY AUTOINCREMENT, `bank_code` TEXT, `bank_name` TEXT, `bank_id` TEXT, `bank_icon` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `BankMapInfo` (`bank_map_id` INTEGER PRIMARY KEY AUTOINCREMENT, `bank_name` TEXT, `bank_number` TEXT, `bank_card_type` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DynamicCard` (`dCardId` INTEGER PRIMARY KEY AUTOINCREMENT, `contentJson` TEXT, `imagePath` TEXT, `audioPath` TEXT, `videoPath` TEXT, `createTime` INTEGER, `updateTime` INTEGER, `uuid` TEXT, `version` INTEGER, `cardType` INTEGER, `isLocal` INTEGER)")
        // Room's bookkeeping table holds the identity hash that is checked on later opens. It is
        // not listed in dropAllTables, the invalidation tracker or clearAllTables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 keeps a single hash row, even when createAllTables
        // runs again after a destructive drop.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cac5e3f5f9931429f6282a57a91c6fe7')")
      }

      // Drops only the six entity tables. room_master_table survives, and its hash row is
      // overwritten when createAllTables runs afterwards.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `TagInfo`")
        connection.execSQL("DROP TABLE IF EXISTS `WriteRecord`")
        connection.execSQL("DROP TABLE IF EXISTS `CardManage`")
        connection.execSQL("DROP TABLE IF EXISTS `BankInfo`")
        connection.execSQL("DROP TABLE IF EXISTS `BankMapInfo`")
        connection.execSQL("DROP TABLE IF EXISTS `DynamicCard`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Sets up change tracking on this connection so the tracker built by
        // createInvalidationTracker can notify observers. Without it, observers of these tables
        // would not hear about writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes the triggers Room keeps for FTS tables before any migration alters the schema.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the six tables in a fixed order and returns at the first mismatch, so a broken
      // TagInfo hides any later problem in DynamicCard. For each table it builds the expected
      // TableInfo from a column map and reads the live table with read. It then compares the two
      // with equals. Each Column gives the name, type affinity, notNull flag, primary-key position
      // (1 for the key column, 0 for the rest), a null default value and its origin.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsTagInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTagInfo.put("id", TableInfo.Column("id", "INTEGER", false, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTagInfo.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTagInfo.put("create_time", TableInfo.Column("create_time", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTagInfo.put("memory_size", TableInfo.Column("memory_size", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTagInfo.put("sector_num", TableInfo.Column("sector_num", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTagInfo.put("block_num", TableInfo.Column("block_num", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTagInfo.put("atqa", TableInfo.Column("atqa", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTagInfo.put("sak", TableInfo.Column("sak", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTagInfo.put("serial_no", TableInfo.Column("serial_no", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTagInfo.put("card_no", TableInfo.Column("card_no", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTagInfo.put("card_type", TableInfo.Column("card_type", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTagInfo.put("tech_info", TableInfo.Column("tech_info", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTagInfo.put("card_file_path", TableInfo.Column("card_file_path", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTagInfo.put("writeable", TableInfo.Column("writeable", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTagInfo.put("canOnlyRead", TableInfo.Column("canOnlyRead", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTagInfo.put("cardJson", TableInfo.Column("cardJson", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The empty sets state that TagInfo declares no foreign keys or indices. The same holds
        // for every table checked below.
        val _foreignKeysTagInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTagInfo: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTagInfo: TableInfo = TableInfo("TagInfo", _columnsTagInfo, _foreignKeysTagInfo,
            _indicesTagInfo)
        // Reads the structure SQLite currently reports for TagInfo on this connection, for
        // comparison with the expected description.
        val _existingTagInfo: TableInfo = read(connection, "TagInfo")
        if (!_infoTagInfo.equals(_existingTagInfo)) {
          // trimMargin strips everything up to each leading pipe. The message therefore reads the
          // entity line, then "Expected:" with the built TableInfo, a blank line, and "Found:"
          // with what the database holds.
          return ValidationResult(false, """
              |TagInfo(com.quavinor.nfcwriter.db.card.TagInfo).
              | Expected:
              |""".trimMargin() + _infoTagInfo + """
              |
              | Found:
              |""".trimMargin() + _existingTagInfo)
        }
        val _columnsWriteRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWriteRecord.put("write_record_id", TableInfo.Column("write_record_id", "INTEGER",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWriteRecord.put("record_type", TableInfo.Column("record_type", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWriteRecord.put("card_type", TableInfo.Column("card_type", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWriteRecord.put("record_content", TableInfo.Column("record_content", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWriteRecord.put("read_id", TableInfo.Column("read_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // WriteRecord's add_time is nullable INTEGER, unlike TagInfo's create_time, so the two
        // tables' timestamps have different constraints.
        _columnsWriteRecord.put("add_time", TableInfo.Column("add_time", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWriteRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWriteRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWriteRecord: TableInfo = TableInfo("WriteRecord", _columnsWriteRecord,
            _foreignKeysWriteRecord, _indicesWriteRecord)
        val _existingWriteRecord: TableInfo = read(connection, "WriteRecord")
        if (!_infoWriteRecord.equals(_existingWriteRecord)) {
          return ValidationResult(false, """
              |WriteRecord(com.quavinor.nfcwriter.db.writerecord.WriteRecord).
              | Expected:
              |""".trimMargin() + _infoWriteRecord + """
              |
              | Found:
              |""".trimMargin() + _existingWriteRecord)
        }
        // CardManage holds only a nullable key, a nullable card_id and add_time, with no foreign
        // key tying card_id to another table.
        val _columnsCardManage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCardManage.put("card_manage_id", TableInfo.Column("card_manage_id", "INTEGER",
            false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCardManage.put("card_id", TableInfo.Column("card_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardManage.put("add_time", TableInfo.Column("add_time", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCardManage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCardManage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCardManage: TableInfo = TableInfo("CardManage", _columnsCardManage,
            _foreignKeysCardManage, _indicesCardManage)
        val _existingCardManage: TableInfo = read(connection, "CardManage")
        if (!_infoCardManage.equals(_existingCardManage)) {
          return ValidationResult(false, """
              |CardManage(com.quavinor.nfcwriter.db.cardmanage.CardManage).
              | Expected:
              |""".trimMargin() + _infoCardManage + """
              |
              | Found:
              |""".trimMargin() + _existingCardManage)
        }
        // BankInfo's columns are all TEXT apart from the nullable integer key at position 1.
        val _columnsBankInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBankInfo.put("bank_info_id", TableInfo.Column("bank_info_id", "INTEGER", false, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBankInfo.put("bank_code", TableInfo.Column("bank_code", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBankInfo.put("bank_name", TableInfo.Column("bank_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBankInfo.put("bank_id", TableInfo.Column("bank_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBankInfo.put("bank_icon", TableInfo.Column("bank_icon", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBankInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBankInfo: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBankInfo: TableInfo = TableInfo("BankInfo", _columnsBankInfo, _foreignKeysBankInfo,
            _indicesBankInfo)
        val _existingBankInfo: TableInfo = read(connection, "BankInfo")
        if (!_infoBankInfo.equals(_existingBankInfo)) {
          return ValidationResult(false, """
              |BankInfo(com.quavinor.nfcwriter.db.bankinfo.BankInfo).
              | Expected:
              |""".trimMargin() + _infoBankInfo + """
              |
              | Found:
              |""".trimMargin() + _existingBankInfo)
        }
        // BankMapInfo shares a bank_name column name with BankInfo, but the two tables are
        // validated independently, with no link between them.
        val _columnsBankMapInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBankMapInfo.put("bank_map_id", TableInfo.Column("bank_map_id", "INTEGER", false, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBankMapInfo.put("bank_name", TableInfo.Column("bank_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBankMapInfo.put("bank_number", TableInfo.Column("bank_number", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBankMapInfo.put("bank_card_type", TableInfo.Column("bank_card_type", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBankMapInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBankMapInfo: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBankMapInfo: TableInfo = TableInfo("BankMapInfo", _columnsBankMapInfo,
            _foreignKeysBankMapInfo, _indicesBankMapInfo)
        val _existingBankMapInfo: TableInfo = read(connection, "BankMapInfo")
        if (!_infoBankMapInfo.equals(_existingBankMapInfo)) {
          return ValidationResult(false, """
              |BankMapInfo(com.quavinor.nfcwriter.db.bankmap.BankMapInfo).
              | Expected:
              |""".trimMargin() + _infoBankMapInfo + """
              |
              | Found:
              |""".trimMargin() + _existingBankMapInfo)
        }
        // DynamicCard uses camel-case column names such as dCardId and createTime, where most
        // other tables use underscores. The keys here must match those spellings exactly.
        val _columnsDynamicCard: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDynamicCard.put("dCardId", TableInfo.Column("dCardId", "INTEGER", false, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDynamicCard.put("contentJson", TableInfo.Column("contentJson", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDynamicCard.put("imagePath", TableInfo.Column("imagePath", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDynamicCard.put("audioPath", TableInfo.Column("audioPath", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDynamicCard.put("videoPath", TableInfo.Column("videoPath", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDynamicCard.put("createTime", TableInfo.Column("createTime", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDynamicCard.put("updateTime", TableInfo.Column("updateTime", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDynamicCard.put("uuid", TableInfo.Column("uuid", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDynamicCard.put("version", TableInfo.Column("version", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDynamicCard.put("cardType", TableInfo.Column("cardType", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDynamicCard.put("isLocal", TableInfo.Column("isLocal", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDynamicCard: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDynamicCard: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDynamicCard: TableInfo = TableInfo("DynamicCard", _columnsDynamicCard,
            _foreignKeysDynamicCard, _indicesDynamicCard)
        val _existingDynamicCard: TableInfo = read(connection, "DynamicCard")
        if (!_infoDynamicCard.equals(_existingDynamicCard)) {
          return ValidationResult(false, """
              |DynamicCard(com.quavinor.nfcwriter.db.dynamiccard.DynamicCard).
              | Expected:
              |""".trimMargin() + _infoDynamicCard + """
              |
              | Found:
              |""".trimMargin() + _existingDynamicCard)
        }
        // Reached only when all six tables matched. The null message signals no error.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty: there are no FTS shadow tables, and no views depend on these tables.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The listed names are the tables observers may watch. A table missing here would never
    // trigger invalidation for queries that read it.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "TagInfo", "WriteRecord",
        "CardManage", "BankInfo", "BankMapInfo", "DynamicCard")
  }

  public override fun clearAllTables() {
    // Deletes the rows of all six tables but keeps their structure. The false argument tells Room
    // no table has foreign keys, which holds for every entity validated above.
    super.performClear(false, "TagInfo", "WriteRecord", "CardManage", "BankInfo", "BankMapInfo",
        "DynamicCard")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. Room uses this
   * map to check that the converters those DAOs need were supplied when the database was built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(TagInfoDao::class, TagInfoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BankInfoDao::class, BankInfoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BankMapInfoDao::class, BankMapInfoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CardManageDao::class, CardManageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WriteRecordDao::class, WriteRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DynamicCardDao::class, DynamicCardDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are needed, so the set is empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    // No auto migrations exist, so any upgrade from an older version to 4 depends on migrations
    // given to the database builder.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the same instance, created on the first call through the lazy field. The
   * five accessors below behave the same way.
   */
  public override fun tagInfoDao(): TagInfoDao = _tagInfoDao.value

  public override fun bankInfoDao(): BankInfoDao = _bankInfoDao.value

  public override fun bankMapInfoDao(): BankMapInfoDao = _bankMapInfoDao.value

  public override fun cardManageDao(): CardManageDao = _cardManageDao.value

  public override fun writeRecordDao(): WriteRecordDao = _writeRecordDao.value

  public override fun dynamicCardDao(): DynamicCardDao = _dynamicCardDao.value
}
