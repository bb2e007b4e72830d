/*
 * Checks the Room DAOs of NFCWriterDataBase against a new in-memory database in each test:
 * inserting, reading, paging, updating and deleting tag info, collected cards, dynamic cards and
 * write records. Queries that return LiveData are read through await, which observes them and
 * drives the Robolectric main looper until a value arrives; the other calls run inside
 * runBlocking. setUp builds the database and tearDown closes it, so no rows carry from one test to
 * the next.
 */
package com.quavinor.nfcwriter.db

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.db.cardmanage.CardManage
import com.quavinor.nfcwriter.db.dynamiccard.DynamicCard
import com.quavinor.nfcwriter.db.writerecord.WriteRecord
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DaoTest {
    private lateinit var db: NFCWriterDataBase

    @Before
    fun setUp() {
        // Room rejects queries on the main thread unless allowed, and the non-suspend DAO calls
        // here run on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), NFCWriterDataBase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun tearDown() = db.close()

    /**
     * Observing keeps the LiveData active so that Room runs its query, and idling the main looper
     * delivers the value posted to it. The loop makes up to 200 tries 10 ms apart, about two
     * seconds, then fails with AssertionError; a LiveData that stays null also ends that way.
     */
    private fun <T> LiveData<T>.await(): T {
        val observer = Observer<T> {}
        observeForever(observer)
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // The observer is removed before returning so the LiveData does not stay active after
            // the read.
            value?.let { removeObserver(observer); return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value")
    }

    @Test
    fun tagInfoRowsKeepEveryColumnAndPageNewestFirst() = runBlocking {
        val dao = db.tagInfoDao()
        // The first card fills every column, so comparing it with the stored row checks that each
        // one survives the round trip.
        val card = TagInfo(name = "门禁", addTime = 1, memorySize = 1024, sectorsNum = 16, blockNum = 64, ATQA = "0004",
            SAK = "08", cardNO = "01", cardType = 2, cardFilePath = "/f", writeable = true, canOnlyRead = false, cardJson = "{}")
        val ids = dao.insert(arrayOf(card, TagInfo(name = "ndef", addTime = 2, cardNO = "02", cardType = 4)))
        val id = ids[0].toInt()
        val stored = dao.get(id)!!
        // The copy gets the generated id, so the equality holds only if every other field came
        // back as written.
        assertEquals(card.copy().apply { this.id = id }, stored)
        assertEquals(listOf(true, false, "{}"), listOf(stored.writeable, stored.canOnlyRead, stored.cardJson))
        // With two rows, getAll(1, 1) is expected to give only the row with addTime 2.
        assertEquals(listOf("ndef"), dao.getAll(1, 1).await().map { it.name })
        // Only the first card has cardType 2, so only its id is listed.
        assertEquals(listOf(id), dao.getAllByType(2, 1, 10).map { it.id })

        assertEquals(1, dao.update(arrayOf(stored.apply { name = "改名" })))
        assertEquals("改名", dao.getByNo("01").single().name)
        assertEquals(true, dao.has("01", 2, id))
        // For a cardNO stored with another type, has gives null rather than false.
        assertNull(dao.has("01", 4, id))

        assertEquals(1, dao.delete(id))
        assertNull(dao.get(id))
        // One of the two inserted rows remains after the delete.
        assertEquals(1, dao.getCount())
    }

    @Test
    fun collectedCardsAreListedByTypeAndDeletedWithTheirTag() = runBlocking {
        val ids = db.tagInfoDao().insert(arrayOf(TagInfo(name = "m1", cardType = 2), TagInfo(name = "bank", cardType = 3)))
        val m1 = ids[0].toInt()
        // Both tags are collected, with addTime 5 and 6.
        db.cardManageDao().insert(arrayOf(CardManage(null, m1, 5), CardManage(null, ids[1].toInt(), 6)))

        // Although both tags are collected, type 2 picks only "m1".
        assertEquals(listOf("m1"), db.cardManageDao().getCollectCard(2).await().map { it.name })
        assertTrue(db.cardManageDao().hasCardCollect(m1))

        // deleteCollection takes away the tag row as well as its collection entry, leaving only
        // the entry with addTime 6.
        db.cardManageDao().deleteCollection(m1)
        assertFalse(db.cardManageDao().hasCardCollect(m1))
        assertNull(db.tagInfoDao().get(m1))
        assertEquals(listOf(6L), db.cardManageDao().getAll().map { it.addTime })
    }

    @Test
    fun dynamicCardsGetKeysAndSplitIntoLocalAndCloud() = runBlocking {
        val dao = db.dynamicCardDao()
        val ids = dao.insert(arrayOf(DynamicCard(contentJson = "local", isLocal = true), DynamicCard(contentJson = "cloud", isLocal = false)))
        // A new database hands out keys from 1, so get(1) below is the local card.
        assertEquals(listOf(1L, 2L), ids)
        assertEquals(listOf("cloud"), dao.getData(false).await().map { it.contentJson })
        assertEquals(1, dao.getCloudCount(true))

        val local = dao.get(1)!!
        // The copy keeps the primary key, so update replaces row 1 and the new updateTime 9 is
        // read back.
        assertEquals(1, dao.update(arrayOf(local.copy(contentJson = "edited", updateTime = 9))))
        assertEquals(9L, dao.get(1)!!.updateTime)

        assertEquals(1, dao.delete(local))
        // has gives null for a deleted key and true for one that exists.
        assertNull(dao.has(1))
        assertEquals(true, dao.has(2))
    }

    @Test
    fun writeRecordsGetKeysAndComeBackNewestFirst() = runBlocking {
        val dao = db.writeRecordDao()
        // An id of 0 lets Room generate keys, here 1 and 2, and getAll lists them newest first.
        dao.insert(WriteRecord(0, recordType = 1, recordContent = "a"), WriteRecord(0, recordType = 2, recordContent = "b"))
        assertEquals(listOf(2, 1), dao.getAll().map { it.id })
        assertEquals(listOf("a"), dao.getByRecordType(1).map { it.recordContent })
        assertEquals(listOf("a"), dao.getAll(1, 1).await().map { it.recordContent })

        // The entity is read back first so that delete gets its generated id.
        dao.delete(dao.getByRecordType(2).single())
        assertEquals(listOf(1), dao.getAll().map { it.id })
    }
}
