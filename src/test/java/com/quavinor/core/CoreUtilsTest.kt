/*
 * Robolectric tests of the core module: LocalConfig properties stored in the default preferences,
 * a zip round trip through a temporary folder, and hex, binary and ASCII conversions, including
 * inputs that must be refused.
 */
package com.quavinor.core

import org.robolectric.RuntimeEnvironment
import com.quavinor.core.common.init
import com.quavinor.core.config.LocalConfig
import com.quavinor.core.util.NumericalUtils
import com.quavinor.core.util.ZipUtils
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoreUtilsTest {

    @Test
    fun localConfigValuesPersistInTheDefaultPreferences() {
        // init runs with the test application before any LocalConfig access.
        init(RuntimeEnvironment.getApplication())
        LocalConfig.isWriteBlock0 = true
        LocalConfig.isDBUpgrade = true

        // Reads the raw key directly, so the property must be stored under "write_block_0".
        assertTrue(LocalConfig.getBoolean("write_block_0", false))
        assertTrue(LocalConfig.isWriteBlock0)
        assertTrue(LocalConfig.isDBUpdate)
    }

    @Test
    fun zipThenUnzipGivesBackEqualFiles() {
        val root = Files.createTempDirectory("zip").toFile()
        val src = File(root, "src").apply { mkdirs() }
        File(src, "a.txt").writeText("tag data")
        // A nested folder and bytes that include a negative value check that subfolders and raw
        // bytes survive the round trip.
        File(src, "cards/b.bin").apply { parentFile!!.mkdirs() }.writeBytes(byteArrayOf(0, 1, -2, 127))
        val zip = File(root, "backup.zip")

        ZipUtils.zipFile(src.path, zip.path)
        val out = File(root, "out")
        ZipUtils.unZipToPath(zip, out.path)

        assertEquals("tag data", File(out, "a.txt").readText())
        assertArrayEquals(byteArrayOf(0, 1, -2, 127), File(out, "cards/b.bin").readBytes())
    }

    @Test
    fun numericalConversionsGoBothWaysAndRefuseBadInput() {
        // 0 becomes "00", -1 becomes "FF" and 0x7A becomes "7A": the output is upper case, while
        // the next line shows lower-case input is accepted.
        assertEquals("00FF7A", NumericalUtils.bytes2Hex(byteArrayOf(0, -1, 0x7A)))
        assertArrayEquals(byteArrayOf(0, -1, 0x7A), NumericalUtils.hex2Bytes("00ff7a"))
        // 0x41 is 01000001 and 0x42 is 01000010, so each byte gives eight binary digits.
        assertEquals("0100000101000010", NumericalUtils.hex2Bin("4142"))
        assertEquals("4142", NumericalUtils.bin2Hex("0100000101000010"))
        assertEquals("AB", NumericalUtils.hex2Ascii("4142"))
        assertEquals("4142", NumericalUtils.ascii2Hex("AB"))

        // The refusals are a non-hex digit, an odd hex length, a non-binary digit, a binary string
        // of only 4 digits, and a non-ASCII character.
        assertNull(NumericalUtils.hex2Bin("4G"))
        assertNull(NumericalUtils.hex2Ascii("414"))
        assertNull(NumericalUtils.bin2Hex("0102"))
        assertNull(NumericalUtils.bin2Hex("0101"))
        assertNull(NumericalUtils.ascii2Hex("中"))
    }
}
