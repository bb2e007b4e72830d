package com.quavinor.nfcwriter.nfc.mifareclassic

import android.nfc.Tag
import com.quavinor.core.config.LocalConfig
import com.quavinor.core.extension.getString
import com.quavinor.core.util.NumericalUtils
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.DataWithCode
import java.util.TreeMap

/**
 * Writes to a MIFARE Classic card with the keys of [KeyManager.mKeyMap].
 */
class WriteMCCard(tag: Tag?) {

    init {
        MFManager.tryConnectTag(tag)
    }

    /**
     * Factory format: zero data blocks and trailers with FF keys and access bits FF078069 in every
     * sector the key map opens. Block 0 (manufacturer data) is left as it is.
     * @return code 0 when every block was written
     */
    fun createFactoryFormattedCardAndWrite(): DataWithCode<Boolean> {
        val failure = DataWithCode(-1, false, getString(R.string.write_failure_try_retry))
        val mifareClassic = MFManager.mMCC?.mifareClassic ?: return failure
        val keyMap = KeyManager.mKeyMap
        if (keyMap.size() == 0) return failure
        val positions = HashMap<Int?, IntArray?>()
        for (i in 0 until keyMap.size()) {
            val sector = keyMap.keyAt(i)
            positions[sector] = (0 until mifareClassic.getBlockCountInSector(sector)).filter { sector != 0 || it != 0 }.toIntArray()
        }
        val writable = MFManager.isWritableOnPositions(positions, keyMap) ?: return failure
        var failed = 0
        for ((sector, blocks) in positions) {
            val keys = keyMap[sector!!]!!
            val trailer = mifareClassic.getBlockCountInSector(sector) - 1
            // The trailer comes last, so the data blocks are still written with the old keys.
            for (block in blocks!!) {
                val useKeyB = when (writable[sector]?.get(block)) {
                    1, 4 -> false
                    2, 5, 6 -> true
                    3 -> keys[0] == null
                    else -> null
                }
                val key = useKeyB?.let { keys[if (it) 1 else 0] }
                if (key == null) {
                    failed++
                    continue
                }
                val data = if (block == trailer) FACTORY_TRAILER else ByteArray(16)
                if (MFManager.writeBlock(sector, block, data, key, useKeyB == true) != 0) failed++
            }
        }
        return if (failed == 0) DataWithCode(0, true) else failure
    }

    /**
     * Writes a dump ("+Sector: n" headers, then the sector's block lines) to the sectors the key
     * map opens. Unread blocks (with "-") and unread sectors ("*") are skipped, block 0 only when
     * LocalConfig.isWriteBlock0 is on; each sector's trailer is written last.
     * @return code 0 when every block was written
     */
    fun writeDump(lines: Array<String>?): DataWithCode<Boolean> {
        val failure = DataWithCode(-1, false, getString(R.string.write_failure_try_retry))
        val keyMap = KeyManager.mKeyMap
        val dump = HashMap<Int, TreeMap<Int, ByteArray>>()
        var sector = -1
        var block = 0
        for (line in lines.orEmpty()) {
            when {
                line.startsWith("+Sector: ") -> {
                    sector = line.substringAfter(": ").trim().toInt()
                    block = 0
                }
                line.startsWith("*") -> sector = -1
                sector >= 0 -> {
                    if (!line.contains("-") && keyMap[sector] != null && (sector != 0 || block != 0 || LocalConfig.isWriteBlock0)) {
                        dump.getOrPut(sector) { TreeMap() }[block] = NumericalUtils.hex2Bytes(line)
                    }
                    block++
                }
            }
        }
        if (dump.isEmpty()) return failure
        val positions = HashMap<Int?, IntArray?>(dump.mapValues { it.value.keys.toIntArray() })
        val writable = MFManager.isWritableOnPositions(positions, keyMap) ?: return failure
        var failed = 0
        for ((s, blocks) in dump) {
            val keys = keyMap[s]!!
            for ((b, data) in blocks) {
                val useKeyB = when (writable[s]?.get(b)) {
                    1, 4 -> false
                    2, 5, 6 -> true
                    3 -> keys[0] == null
                    else -> null
                }
                val key = useKeyB?.let { keys[if (it) 1 else 0] }
                if (key == null || MFManager.writeBlock(s, b, data, key, useKeyB) != 0) failed++
            }
        }
        return if (failed == 0) DataWithCode(0, true) else failure
    }

    private companion object {
        val FACTORY_TRAILER: ByteArray = NumericalUtils.hex2Bytes("FFFFFFFFFFFFFF078069FFFFFFFFFFFF")
    }
}
