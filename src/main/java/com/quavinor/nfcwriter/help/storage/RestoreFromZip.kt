/*
 * Restores a backup archive on the IO dispatcher. It unpacks the zip into a fresh cache folder. It
 * then passes three JSON table files to handlers that write them to the app database, and maps
 * three archive folders onto app storage folders. Any exception in these steps makes it return
 * false.
 */
package com.quavinor.nfcwriter.help.storage

import com.quavinor.core.common.ctx
import com.quavinor.core.util.ZipUtils
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.db.cardmanage.CardManage
import com.quavinor.nfcwriter.db.dynamiccard.DynamicCard
import com.quavinor.nfcwriter.utils.Constant

import java.io.File

import kotlin.io.deleteRecursively

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 从 ZIP 备份文件恢复数据到本地数据库和文件系统。
 */
suspend fun Backup.restoreFromZip(zipFile: File): Boolean = withContext(Dispatchers.IO) {
    try {
        val tempDir = File(ctx.cacheDir, "temp_restore").apply {
            // Clears leftovers from an earlier restore so only this archive's entries are read.
            if (exists()) deleteRecursively()
            mkdirs()
        }
        ZipUtils.unZipToPath(zipFile, tempDir.absolutePath)

        val database = NfcApplication.instance().database

        // 恢复 JSON 表
        restoreTable(File(tempDir, "tagInfo.json"), TagInfo::class.java) { items ->
            restoreTagInfo(database, items)
        }
        restoreTable(File(tempDir, "cardManage.json"), CardManage::class.java) { items ->
            restoreCardManage(database, items)
        }
        restoreTable(File(tempDir, "dynamicCard.json"), DynamicCard::class.java) { items ->
            restoreDynamicCard(database, items)
        }

        // 恢复文件
        restoreFolder(File(tempDir, "card-files"), File(ctx.filesDir.absolutePath, Constant.CARDS_DIR))
        restoreFolder(File(tempDir, "keys"), File(ctx.filesDir.absolutePath, Constant.KEYS_DIR))
        restoreFolder(File(tempDir, "images"), File(ctx.filesDir.absolutePath, Constant.IMG_DIR))

        // True only if unpacking and all six restore calls finished without throwing.
        true
    } catch (e: Exception) {
        false
    }
}
