/*
 * Runs KeyManager, MFManager and WriteMCCard against a simulated MIFARE Classic card and checks
 * what they read and write. Sector 1 uses a key listed in the selected mine.keys file, and sector
 * 2 uses a key that no loaded file holds. Before each test the key file is written, selected
 * through SPUtils with useKey on, and the key map reloaded. A tag must be connected, through
 * tryConnectTag or by building WriteMCCard, before createKeyMap runs against it.
 */
package com.quavinor.nfcwriter.nfc

import com.quavinor.core.config.LocalConfig
import com.quavinor.core.util.NumericalUtils
import com.quavinor.core.util.SPUtils
import com.quavinor.nfcwriter.bean.CardInfo
import com.quavinor.nfcwriter.nfc.mifareclassic.KeyManager
import com.quavinor.nfcwriter.nfc.mifareclassic.MFManager
import com.quavinor.nfcwriter.nfc.mifareclassic.WriteMCCard
import com.quavinor.nfcwriter.sim.MifareClassicTag
import com.quavinor.nfcwriter.sim.SimulatedTag.Companion.hex
import com.quavinor.nfcwriter.utils.Constant
import com.quavinor.nfcwriter.utils.FileUtils
import com.quavinor.nfcwriter.utils.NfcUtils
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MifareClassicTest {

    /**
     * Each test gets a fresh card, so writes in one test never reach another.
     */
    private val card = MifareClassicTag().apply {
        setSector(1, hex("A1A2A3A4A5A6"), hex("A1A2A3A4A5A6"))
        setSector(2, hex("112233445566"), hex("112233445566"))
        blocks[4] = hex("00112233445566778899AABBCCDDEEFF")
    }

    @Before
    fun keys() {
        FileUtils.getFileFromStorage(Constant.KEYS_DIR).mkdirs()
        FileUtils.copyStdKeysFilesIfNecessary()
        // The file holds a comment, one key, a blank line and a line that is not a key;
        // loadKeyFromFile keeps only the key.
        File(FileUtils.getFileFromStorage(Constant.KEYS_DIR), "mine.keys").writeText("# office\nA1A2A3A4A5A6\n\nnot a key\n")
        LocalConfig.useKey = true
        // selected_key_file names which file in the key folder the dictionary uses.
        SPUtils.put("selected_key_file", "mine.keys")
        // Reloading after the file is written puts its key into the dictionary.
        KeyManager.reloadKeyMap()
    }

    @Test
    fun selectedKeyFileLoadsIntoTheKeyMapOfTheCard() {
        assertEquals(listOf("A1A2A3A4A5A6"), KeyManager.loadKeyFromFile(FileUtils.getFileFromStorage("keys/mine.keys").path))
        MFManager.tryConnectTag(card.tag())
        assertEquals(0, KeyManager.createKeyMap(null))
        // Sector 0's first entry is the all-FF key, and sector 1's second entry is the key from
        // mine.keys.
        assertArrayEquals(hex("FFFFFFFFFFFF"), KeyManager.mKeyMap[0]!![0])
        assertArrayEquals(hex("A1A2A3A4A5A6"), KeyManager.mKeyMap[1]!![1])
        // A sector whose key no file holds gets no entry at all.
        assertNull(KeyManager.mKeyMap[2])
    }

    @Test
    fun readDumpRoundTripsThroughTheDumpParser() = runBlocking {
        MFManager.tryConnectTag(card.tag())
        KeyManager.createKeyMap(null)
        val read = MFManager.readCard()
        assertEquals(MFManager.READ_SUCCESS, read.code)
        // CardInfo reloads the dump from the file path the read returned, so the checks run on
        // what was saved.
        val saved = CardInfo().apply { filePath = read.data!!.filePath; loadContent() }
        assertEquals(0, NfcUtils.isValidCard(saved.content, true))
        val sectors = saved.toArray()
        // In sector 1, row 0 is the data block written into block 4, and row 3 is the trailer with
        // both keys around the access bytes.
        assertEquals(listOf("00112233445566778899AABBCCDDEEFF", "A18C835B287C532D789817781BE4305E"), listOf(sectors[1][0], sectors[1][3]))
        // A sector with no working key is saved as a single marker line.
        assertEquals(listOf("*No keys found or dead sector"), sectors[2].toList())
        saved.content[2] = "G".repeat(32)
        assertEquals(2, NfcUtils.isValidCard(saved.content, true))
    }

    @Test
    fun factoryFormatResetsEverySectorTheKeysOpen() {
        val writer = WriteMCCard(card.tag())
        assertEquals(0, KeyManager.createKeyMap(null))
        // A factory format only rewrites the sectors the key map opens.
        assertEquals(0, writer.createFactoryFormattedCardAndWrite().code)
        // Block 4 is the data block of sector 1, so it is zeroed.
        assertEquals("00000000000000000000000000000000", NumericalUtils.bytes2Hex(card.blocks[4]))
        // Block 7 is sector 1's trailer, rewritten with all-FF keys.
        assertEquals("FFFFFFFFFFFFFF078069FFFFFFFFFFFF", NumericalUtils.bytes2Hex(card.blocks[7]))
        // Block 11 is sector 2's trailer, left unchanged because no key opened that sector.
        assertEquals("112233445566FF078069112233445566", NumericalUtils.bytes2Hex(card.blocks[11]))
    }
}
