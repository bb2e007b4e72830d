package com.quavinor.nfcwriter.help.storage

import com.quavinor.core.common.ctx
import com.quavinor.core.util.ZipUtils
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.utils.Constant
import kotlinx.coroutines.sync.withLock
import java.io.File

/**
 * Returns the zip of the backup folder, or null if any step throws.
 */
suspend fun performLocalBackup(): File? {
    // The lock keeps two backups from writing into the same folder at once.
    Backup.mutex.withLock {
        try {
            val nfcDb = NfcApplication.instance().database

            // tagInfoDao
            val tagInfoList = nfcDb.tagInfoDao().all
            // Each table goes to its own JSON file in the backup folder, which is zipped whole
            // below.
            Backup.writeListToJson(tagInfoList, "tagInfo.json", Backup.backupFolderPath)

            // cardManageDao
            val cardManageList = nfcDb.cardManageDao().all
            Backup.writeListToJson(
                cardManageList,
                "cardManage.json",
                Backup.backupFolderPath
            )

            // dynamicCardDao
            val dynamicCardList = nfcDb.dynamicCardDao().all
            Backup.writeListToJson(
                dynamicCardList,
                "dynamicCard.json",
                Backup.backupFolderPath
            )

            // 卡片
            val pathCardsSrc = ctx.filesDir.absolutePath + File.separator + Constant.CARDS_DIR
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

            // A File only names a path, so it can be created before the archive exists.
            val targetZip = File(Backup.backupZipFilePath)
            if (targetZip.exists()) {
                targetZip.delete()
            }
            ZipUtils.zipFile(Backup.backupFolderPath, Backup.backupZipFilePath)

            return targetZip
        } catch (e: Exception) {
            // any failure while backing up yields no file
        }
    }
    // Reached only after an exception; withLock has already released the mutex.
    return null
}
