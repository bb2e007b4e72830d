/*
 * Builds a local backup archive: on the IO dispatcher and under Backup.mutex, it clears the
 * staging folder, writes three DAO tables to JSON, copies the card, key and image directories and
 * the default preferences file into it, then zips the folder. It returns the zip File, or null if
 * any exception is thrown along the way.
 */
package com.quavinor.nfcwriter.help.storage

import com.quavinor.core.common.ctx
import com.quavinor.core.util.ZipUtils
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.utils.Constant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File

suspend fun Backup.performLocalBackup(): File? = withContext(Dispatchers.IO) {
    // Holding Backup.mutex stops any other holder of that lock from clearing or zipping the
    // staging folder during this run.
    Backup.mutex.withLock {
        try {
            val nfcDb = NfcApplication.instance().database
            // The staging folder is wiped first so files from an earlier backup do not end up in
            // the new archive.
            File(Backup.backupFolderPath).deleteRecursively()

            // tagInfoDao
            val tagInfoList = nfcDb.tagInfoDao().getAll()
            writeListToJson(tagInfoList, Backup.backupFolderPath, "tagInfo.json")

            // cardManageDao
            val cardManageList = nfcDb.cardManageDao().getAll()
            writeListToJson(
                cardManageList,
                Backup.backupFolderPath,
                "cardManage.json"
            )

            // dynamicCardDao
            val dynamicCardList = nfcDb.dynamicCardDao().getAll()
            writeListToJson(
                dynamicCardList,
                Backup.backupFolderPath,
                "dynamicCard.json"
            )

            // 卡片
            val pathCardsSrc = ctx.filesDir.absolutePath + File.separator + Constant.CARDS_DIR
            // Each source directory is copied under its own fixed subfolder name inside the
            // staging folder.
            val pathCardsDst = Backup.backupFolderPath + File.separator + "card-files"
            Backup.backupFolder(pathCardsSrc, pathCardsDst)

            // 秘钥
            val pathKeysSrc = ctx.filesDir.absolutePath + File.separator + Constant.KEYS_DIR
            val pathKeysDst = Backup.backupFolderPath + File.separator + "keys"
            Backup.backupFolder(pathKeysSrc, pathKeysDst)

            // 图片
            val pathImgSrc = ctx.filesDir.absolutePath + File.separator + Constant.IMG_DIR
            val pathImgDst = Backup.backupFolderPath + File.separator + "images"
            Backup.backupFolder(pathImgSrc, pathImgDst)

            // 配置，Restore 从 config_bak 读回
            File(ctx.filesDir.parent, "shared_prefs/${ctx.packageName}_preferences.xml").takeIf { it.exists() }
                ?.copyTo(File(Backup.backupFolderPath, "${Backup.sharedPreferenceName}.xml"), true)

            // Any old zip is deleted before zipping, so the archive is built fresh from the
            // current staging folder.
            val targetZip = File(Backup.backupZipFilePath)
            if (targetZip.exists()) {
                targetZip.delete()
            }
            ZipUtils.zipFile(Backup.backupFolderPath, Backup.backupZipFilePath)

            // This is the block's result; null comes only from the catch below.
            targetZip
        } catch (e: Exception) {
            // any failure while backing up yields no file
            null
        }
    }
}
