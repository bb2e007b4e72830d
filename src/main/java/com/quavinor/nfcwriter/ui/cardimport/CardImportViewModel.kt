/*
 * Converts dump text lines into CardInfo records and saves card data to files. parseDumpFile first
 * normalises the lines with formatDumpFile. It then requires 20, 64, 128 or 256 lines of 32
 * characters each, and dump2NW regroups them into "+Sector: n" headers, each followed by its
 * blocks. getNWCardInfo goes the other way, rebuilding CardInfo fields from content that already
 * holds those headers.
 */
package com.quavinor.nfcwriter.ui.cardimport

import android.content.Context
import androidx.lifecycle.ViewModel
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.CardInfo
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.utils.Constant
import com.quavinor.nfcwriter.utils.FileUtils
import com.quavinor.nfcwriter.utils.NfcUtils
import com.quavinor.nfcwriter.utils.RegexUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import java.io.File

class CardImportViewModel : ViewModel() {

    fun formatDumpFile(dumpData: ArrayList<String>): ArrayList<String> {
        val temp = arrayListOf<String>()
        dumpData.forEach {
            // Matching lines only lose their spaces, while lines that match the second regex have
            // '_' and '-' replaced by '0'. All other lines are dropped, which changes the line
            // count checked later.
            if (RegexUtils.DUMP_LINE_REGEX.matches(it)) {
                temp.add(it.replace(" ", ""))
            } else if (RegexUtils.DUMP_LINE_WITH_EMPTY_REGEX.matches(it)) {
                temp.add(it.replace("_", "0").replace("-", "0"))
            }
        }
        return temp
    }

    fun parseDumpFile(dumpData: ArrayList<String>): CardInfo? {
        val formatDumpData = formatDumpFile(dumpData)
        return if (checkDumpFileIsValid(formatDumpData)) CardInfo().also {
            // A 256-line dump takes a 14-character id from the first formatted line; other sizes
            // take 8 characters.
            it.id = if (formatDumpData.size == 256) formatDumpData[0].substring(0, 14)
            else formatDumpData[0].substring(0, 8)
            it.content = dump2NW(formatDumpData).toTypedArray()
            it.addTime = System.currentTimeMillis()
            // These counts use the raw line count, so 64 lines give 16 sectors and 64 * 16 = 1024
            // bytes, and 256 lines give 40 sectors and 4096 bytes.
            it.blockNum = dumpData.size
            it.sectorsNum = when (dumpData.size) {
                64 -> 16
                128 -> 32
                256 -> 40
                20 -> 5
                else -> 0
            }
            it.memorySize = (dumpData.size * 16).toLong()
        } else null
    }

    // -> NW
    private fun dump2NW(dumpData: ArrayList<String>): ArrayList<String> {
        val resultList = arrayListOf<String>()
        // The first 128 blocks form sectors of 4 blocks each, numbered 0 to 31, and a trailing
        // partial group is skipped. For example, 20 lines give sectors 0 to 4.
        for (i in 0 until (128).coerceAtMost(dumpData.size) step 4) {
            if (i + 4 <= dumpData.size) {
                val sector = i / 4
                resultList.add("+Sector: ${sector}")
                resultList.addAll(dumpData.subList(i, i + 4))
            }
        }
        // Blocks from 128 onward form 16-block sectors numbered from 32, so a 256-line dump adds
        // sectors 32 to 39 (128 + 8 * 16 = 256).
        for (i in 128 until dumpData.size step 16) {
            if (i + 16 <= dumpData.size) {
                val sector = (i - 128) / 16 + 32
                resultList.add("+Sector: ${sector}")
                resultList.addAll(dumpData.subList(i, i + 16))
            }
        }
        return resultList
    }

    fun getNWCardInfo(data: List<String>): CardInfo {
        var maxSec = 0
        data.forEach {
            // maxSec ends as the number on the last header line rather than the largest one. toInt
            // throws if the text after the prefix is not a number.
            if (it.startsWith("+Sector: ")) maxSec = it.removePrefix("+Sector: ").toInt()
        }
        val newCardInfo = CardInfo()
        // Only 4, 15, 31 and 39 set id and memorySize; data[1] is the line after the first header.
        when (maxSec) {
            39 -> {
                newCardInfo.id = data[1].substring(0, 14)
                newCardInfo.memorySize = 1024L * 4
            }
            4, 15, 31 -> {
                newCardInfo.id = data[1].substring(0, 8)
                // For example, maxSec 15 gives 16 sectors * 64 = 1024 bytes.
                newCardInfo.memorySize = (maxSec + 1) * 64L
            }
        }
        newCardInfo.cardType = CardType.TYPE_MIFARE_CLASSIC
        newCardInfo.sectorsNum = maxSec + 1
        // 4, 15 and 31 give 20, 64 and 128 blocks, 39 gives 256, and any other value gives maxSec * 16.
        newCardInfo.blockNum = if (maxSec == 4 || maxSec == 15 || maxSec == 31) newCardInfo.sectorsNum * 4 else {
            if (maxSec == 39) 256 else maxSec * 16
        }
        newCardInfo.addTime = System.currentTimeMillis()
        newCardInfo.content = data.toTypedArray()

        return newCardInfo
    }

    /**
     * check whether if file is dump file
     * @param dumpData dump file data sources
     * @return whether if file is dump file
     */
    private fun checkDumpFileIsValid(dumpData: ArrayList<String>): Boolean = when (dumpData.size) {
        64, 128, 256, 20 -> dumpData.run {
            // Returns true only when every line is exactly 32 characters long. The return exits
            // the whole function from inside run.
            return any { it.length != 32 }.not()
        }
        else -> false
    }

    fun saveFile(data: Array<String>, fileName: String, context: Context): String? {
        val dir = FileUtils.getFileFromStorage(Constant.CARDS_DIR)
        // Fails only when the folder is missing and cannot be created; an existing folder goes
        // straight to saving.
        return if (!dir.exists() && dir.mkdirs().not()) {
            ToastUtils.successionShortToast(context, R.string.create_folder_failure)
            null
        } else {
            val file = File(dir, fileName)
            val path = file.path
            // The path is returned only when checkFileExistAndSave reports true; otherwise the
            // result is null.
            if (FileUtils.checkFileExistAndSave(file, data, context))
                path
            else null
        }
    }

    /**
     * NW file validation (the dump format of NfcUtils.isValidCard); an invalid file is told with a toast
     */
    fun checkNWFileIsValid(dumpData: ArrayList<String>, context: Context): Boolean {
        // A result of 0 from isValidCard counts as valid, and any other code shows the parse-error
        // toast.
        if (NfcUtils.isValidCard(dumpData.toTypedArray(), true) == 0) return true
        ToastUtils.successionShortToast(context, R.string.parse_dump_data_error)
        return false
    }
}
