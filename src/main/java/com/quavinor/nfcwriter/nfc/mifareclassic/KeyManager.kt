package com.quavinor.nfcwriter.nfc.mifareclassic

import android.util.SparseArray
import com.quavinor.core.config.LocalConfig
import com.quavinor.core.util.NumericalUtils
import com.quavinor.core.util.SPUtils
import com.quavinor.nfcwriter.interfaces.ProgressListener
import com.quavinor.nfcwriter.utils.Constant
import com.quavinor.nfcwriter.utils.FileUtils
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * MIFARE Classic keys: the key files in [Constant.KEYS_DIR] (one 12-digit hex key a line) and the
 * key map of the connected card, sector to [key A, key B].
 */
object KeyManager {
    private const val STD_KEYS = "std.keys"
    private const val DEFAULT_KEYS = "dictionary.keys"

    val keyRegex = Regex("[0-9A-F]{12}")
    val mKeyMap = SparseArray<Array<ByteArray?>?>()
    private val mKeys = LinkedHashSet<String>()

    /** Valid keys of a key file, upper case; blank lines, comments and malformed lines are skipped. */
    fun loadKeyFromFile(path: String): List<String> {
        val file = File(path)
        if (!file.exists()) return emptyList()
        return file.readLines().map { it.trim().uppercase(Locale.ROOT) }.filter { keyRegex.matches(it) }
    }

    fun saveKeys(keys: List<String>, path: String): Boolean = try {
        File(path).writeText(keys.joinToString("\n"))
        true
    } catch (e: IOException) {
        false
    }

    fun rebuild() {
        mKeys.clear()
        mKeyMap.clear()
    }

    /** std.keys, plus the selected key file when the key dictionary is switched on. */
    fun loadKeyFromStorage() {
        val files = if (LocalConfig.useKey) listOf(STD_KEYS, SPUtils.get("selected_key_file", DEFAULT_KEYS)) else listOf(STD_KEYS)
        files.forEach {
            mKeys.addAll(loadKeyFromFile(FileUtils.getFileFromStorage(Constant.KEYS_DIR + File.separator + it).path))
        }
    }

    fun reloadKeyMap() {
        rebuild()
        loadKeyFromStorage()
    }

    /**
     * Tries every key as key A and key B on each sector of the card MFManager is connected to.
     * @return 0 when some sector opened, -22 when the tag is gone, -23 when no key opens any sector
     */
    fun createKeyMap(listener: ProgressListener?): Int {
        mKeyMap.clear()
        val mcc = MFManager.mMCC ?: return MFManager.READ_FAILURE_DISCONNECT
        val keys = mKeys.map { NumericalUtils.hex2Bytes(it) }
        val sectorCount = mcc.getSectorCount()
        for (sector in 0 until sectorCount) {
            val found = arrayOfNulls<ByteArray>(2)
            for (key in keys) {
                if (found[0] == null && MFManager.authenticate(sector, key, false)) found[0] = key
                if (found[1] == null && MFManager.authenticate(sector, key, true)) found[1] = key
                if (found[0] != null && found[1] != null) break
            }
            if (mcc.isConnected != true) {
                mKeyMap.clear()
                return MFManager.READ_FAILURE_DISCONNECT
            }
            if (found[0] != null || found[1] != null) mKeyMap.put(sector, found)
            listener?.onProgressChange((sector + 1) * 100 / sectorCount)
        }
        return if (mKeyMap.size() == 0) MFManager.READ_FAILURE_ENCRYPT_BLOCK else 0
    }
}
