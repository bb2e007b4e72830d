/*
 * Defines the app's Room database at version 4 over six entity tables and hands out one shared
 * instance. getDatabase builds it lazily under a lock and registers three migrations, which Room
 * chains in order to bring a version 1, 2 or 3 file up to 4. The SQL in each migration must
 * produce tables that match the entity classes, because Room checks the schema after migrating and
 * fails on a mismatch. The DAO accessors are abstract and implemented by Room's generated
 * subclass.
 */
package com.quavinor.nfcwriter.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.quavinor.nfcwriter.db.bankinfo.BankInfo
import com.quavinor.nfcwriter.db.bankinfo.BankInfoDao
import com.quavinor.nfcwriter.db.bankmap.BankMapInfo
import com.quavinor.nfcwriter.db.bankmap.BankMapInfoDao
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.db.card.TagInfoDao
import com.quavinor.nfcwriter.db.cardmanage.CardManage
import com.quavinor.nfcwriter.db.cardmanage.CardManageDao
import com.quavinor.nfcwriter.db.dynamiccard.DynamicCard
import com.quavinor.nfcwriter.db.dynamiccard.DynamicCardDao
import com.quavinor.nfcwriter.db.writerecord.WriteRecord
import com.quavinor.nfcwriter.db.writerecord.WriteRecordDao

/**
 * exportSchema = false means no schema JSON is written at build time. Raising the version needs a
 * new Migration starting at 4, because the builder sets no destructive fallback and Room throws
 * when no migration path exists.
 */
@Database(
    entities = [TagInfo::class, BankInfo::class, BankMapInfo::class, CardManage::class, WriteRecord::class, DynamicCard::class],
    version = 4,
    exportSchema = false
)
abstract class NFCWriterDataBase : RoomDatabase() {

    /**
     * Room generates each DAO implementation, and the repository reaches the tables only through
     * these accessors.
     */
    abstract fun tagInfoDao(): TagInfoDao
    abstract fun bankInfoDao(): BankInfoDao
    abstract fun bankMapInfoDao(): BankMapInfoDao
    abstract fun cardManageDao(): CardManageDao
    abstract fun writeRecordDao(): WriteRecordDao
    abstract fun dynamicCardDao(): DynamicCardDao

    companion object {
        @Volatile
        private var INSTANCE: NFCWriterDataBase? = null

        /**
         * Adds a nullable cardJson column to TagInfo and creates four tables. IF NOT EXISTS leaves
         * any table that already exists untouched instead of failing.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // 在这里编写数据库升级的SQL语句
                db.execSQL("ALTER TABLE TagInfo ADD COLUMN cardJson TEXT")

                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `BankInfo` (`bank_info_id` Integer PRIMARY KEY AUTOINCREMENT, " +
                            "`bank_code` TEXT, " +
                            "`bank_name` TEXT ," +
                            " `bank_id` TEXT, " +
                            "`bank_icon` TEXT)"
                )

                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `BankMapInfo` (`bank_map_id` Integer PRIMARY KEY AUTOINCREMENT, " +
                            "`bank_name` TEXT, " +
                            "`bank_number` TEXT , " +
                            "`bank_card_type` TEXT)"
                )

                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `CardManage` (`card_manage_id` Integer PRIMARY KEY AUTOINCREMENT, " +
                            "`card_id` Integer, " +
                            "`add_time` Integer)"
                )

                // Only this table declares its key NOT NULL. Room's post-migration check compares
                // column attributes like this with the WriteRecord entity.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `WriteRecord` (`write_record_id` Integer PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`record_type` Integer, " +
                            "`card_type` Integer , " +
                            "`record_content` TEXT , " +
                            " `read_id` Integer , " +
                            "`add_time` Integer)"
                )
            }
        }

        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The column names here are camelCase, unlike the snake_case tables of the
                // previous step, and they must match how Room maps the DynamicCard entity's
                // fields.
                db.execSQL("CREATE TABLE IF NOT EXISTS `DynamicCard` (`dCardId` Integer PRIMARY KEY AUTOINCREMENT, " +
                        "`contentJson` TEXT, " +
                        "`imagePath` TEXT , " +
                        "`audioPath` TEXT, " +
                        "`videoPath` TEXT, " +
                        "`createTime` Integer, " +
                        "`uuid` TEXT ," +
                        "`version` Integer , " +
                        "`cardType` Integer ," +
                        "`isLocal` Integer )")
            }
        }

        /**
         * ADD COLUMN with no default leaves updateTime NULL on every existing DynamicCard row.
         */
        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // 在这里编写数据库升级的SQL语句
                db.execSQL("ALTER TABLE DynamicCard ADD COLUMN updateTime INTEGER")
            }
        }

        fun getDatabase(context: Context): NFCWriterDataBase {
            // Returns the cached instance without locking when it is set. Otherwise it rechecks
            // inside the lock so that two racing callers build only one database, which also()
            // stores before it is returned.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context,
                    NFCWriterDataBase::class.java, "nfc_database"
                )
                    .addMigrations(MIGRATION_1_2)
                    .addMigrations(MIGRATION_2_3)
                    .addMigrations(MIGRATION_3_4)
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
