/*
 * Restores app data from a zip backup. The zip is unpacked into the backup folder. Under a mutex,
 * three database tables are then upserted from JSON lists. The card-file, key and image folders
 * are copied into the app root. Preferences that are not ignored are copied from a saved
 * preference file into the default preferences. restoreNow accepts a plain file path or a content
 * URI, and syncRestoreFromCloud fetches a backup path from the server, downloads the zip and
 * passes it to restoreNow.
 */
package com.quavinor.nfcwriter.help.storage

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.google.gson.reflect.TypeToken
import com.quavinor.core.common.ctx
import com.quavinor.core.config.LocalConfig
import com.quavinor.core.util.Coroutine
import com.quavinor.core.util.SPUtils
import com.quavinor.core.util.getSharedPreferences
import com.quavinor.core.util.ZipUtils
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.db.cardmanage.CardManage
import com.quavinor.nfcwriter.db.dynamiccard.DynamicCard
import com.quavinor.nfcwriter.help.config.BackupConfig
import com.quavinor.nfcwriter.network.MainNetRequest
import com.quavinor.nfcwriter.utils.Constant
import com.quavinor.nfcwriter.utils.LogUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import com.quavinor.nfcwriter.utils.extension.GSON
import com.quavinor.nfcwriter.utils.extension.isContentScheme
import com.quavinor.nfcwriter.utils.extension.openInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.lang.reflect.Type
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object Restore {
    private const val TAG = "Restore"
    /**
     * Shared by every restoreLocked call, so two restores never interleave their database, file
     * and preference writes.
     */
    private val mutex = Mutex()

    suspend fun restoreNow(uri: Uri) {
        LogUtils.d(TAG, "开始恢复备份 uri:${uri}")
        try {
            // Clears files left from an earlier extraction so they cannot be mixed into this
            // restore.
            File(Backup.backupFolderPath).deleteRecursively()

            //IO 操作
            if (!uri.isContentScheme()) {
                // A URI that is not a content URI is read as a file path; a URI with no path
                // throws here and is rethrown below.
                ZipUtils.unZipToPath(File(uri.path!!), Backup.backupFolderPath)
            } else {
                // Content URIs are read through DocumentFile; a null file or stream throws, is
                // logged and is rethrown.
                DocumentFile.fromSingleUri(ctx, uri)!!.openInputStream()!!.use {
                    ZipUtils.unZipToPath(it, Backup.backupFolderPath)
                }
            }
        } catch (e: Throwable) {
            LogUtils.e("复制解压文件出错\n${e.localizedMessage}", e)
            // Rethrowing stops restoreNow here, so the restore step below is never reached after a
            // failed unzip.
            throw e
        }
        try {
            restoreLocked(Backup.backupFolderPath)
            // The timestamp is written only when restoreLocked returns without throwing.
            LocalConfig.lastBackUpTime = System.currentTimeMillis()
        } catch (e: Throwable) {
            ToastUtils.shortToast("恢复备份出错\n${e.localizedMessage}")
            LogUtils.e("恢复备份出错\n${e.localizedMessage}", e)
            throw e
        }
    }

    /**
     * Public entry for a folder that is already extracted; it waits for any restore in progress to
     * finish first.
     */
    suspend fun restoreLocked(path: String) {
        mutex.withLock {
            restore(path)
        }
    }

    suspend fun syncRestoreFromCloud() {
        val result = MainNetRequest.apiService.restoreData()
        if (result.result) {
            result.body?.backupPath?.let {
                if (it.isNotEmpty()) {
                    // The restore starts only in the success callback, so a failed request, a null
                    // body, or an empty or missing path does nothing.
                    MainNetRequest.downloadFileFromOSS(it, Backup.backupZipFolderPath, "backup.zip") { success ->
                        if (success) {
                            Coroutine.async {
                                restoreNow(Uri.parse(Backup.backupZipFilePath))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the tag, card-manage and dynamic-card tables in that order. It then copies the folders
     * and the preferences. The JSON lists and the preferences are read from path, but the folder
     * copies always read from Backup.backupFolderPath.
     */
    private suspend fun restore(path: String) {
        fileToListT<TagInfo>(path, "tagInfo.json")?.let {
            val existingTagInfos = arrayListOf<TagInfo>()
            val newTagInfos = arrayListOf<TagInfo>()
            val tagInfoDao = NfcApplication.instance().database.tagInfoDao()
            it.forEach { item ->
                if (tagInfoDao.has(item.cardNO, item.cardType, item.id) == true) {
                    existingTagInfos.add(item)
                } else {
                    newTagInfos.add(item)
                }
            }
            // Matching rows are updated and the rest inserted, so running the same backup twice
            // leaves one copy of each row.
            tagInfoDao.update(existingTagInfos.toTypedArray())
            tagInfoDao.insert(newTagInfos.toTypedArray())
        }

        // A missing file returns null and skips this table, but a corrupt file throws. Tag rows
        // already written above stay in place.
        fileToListT<CardManage>(path, "cardManage.json")?.let {
            val newCardManages = arrayListOf<CardManage>()
            val existingCardManages = arrayListOf<CardManage>()
            it.forEach { item ->
                if (NfcApplication.instance().database.cardManageDao().has(item.cardId) == true) {
                    existingCardManages.add(item)
                } else {
                    newCardManages.add(item)
                }
            }
            //必须先插入所有的cardId 不然外键报错
            NfcApplication.instance().database.cardManageDao().insert(newCardManages.toTypedArray())
            //在更新新的
            NfcApplication.instance().database.cardManageDao().update(*existingCardManages.toTypedArray())
        }

        fileToListT<DynamicCard>(path, "dynamicCard.json")?.let {
            val newDynamicCards = arrayListOf<DynamicCard>()
            val existingDynamicCards = arrayListOf<DynamicCard>()
            it.forEach { item ->
                if (NfcApplication.instance().database.dynamicCardDao().has(item.dCardId) == true) {
                    existingDynamicCards.add(item)
                } else {
                    newDynamicCards.add(item)
                }
            }
            //必须先插入所有的cardId 不然外键报错
            NfcApplication.instance().database.dynamicCardDao().insert(newDynamicCards.toTypedArray())
            //在更新新的
            NfcApplication.instance().database.dynamicCardDao().update(existingDynamicCards.toTypedArray())
        }

        // A missing source folder is skipped. An existing destination file with the same name is
        // overwritten.
        restoreFolder("${Backup.backupFolderPath}${File.separator}card-files", "${Backup.rootFolder}${File.separator}${Constant.CARDS_DIR}")

        restoreFolder("${Backup.backupFolderPath}${File.separator}keys", "${Backup.rootFolder}${File.separator}${Constant.KEYS_DIR}")

        restoreFolder("${Backup.backupFolderPath}${File.separator}images", "${Backup.rootFolder}${File.separator}${Constant.IMG_DIR}")

        LogUtils.d(TAG, "开始恢复备份 config_bak")
        // Only Int, Boolean, Long, Float and String values are copied. Any other type, such as a
        // string set, falls through the when and is dropped.
        ctx.getSharedPreferences(path, "config_bak")?.all?.let { map ->
            SPUtils.getDefaultPreference().edit().run {
                map.forEach {
                    if (BackupConfig.keyIsNotIgnore(it.key)) {
                        when (val value = it.value) {
                            is Int -> putInt(it.key, value)
                            is Boolean -> putBoolean(it.key, value)
                            is Long -> putLong(it.key, value)
                            is Float -> putFloat(it.key, value)
                            is String -> putString(it.key, value)
                        }
                    }
                }
                // apply writes the edits asynchronously and returns before the disk write ends.
                apply()
            }
        }
    }

    /**
     * Copies only the direct children of fromPath. mkdir creates a single level, and the Kotlin
     * copyTo on a child directory creates that directory without its contents.
     */
    private fun restoreFolder(fromPath: String, destPath: String) {
        File(fromPath).run {
            File(destPath).also { file ->
                if (exists()) {
                    if (!file.exists()) {
                        file.mkdir()
                    }
                    listFiles()?.forEach {
                        it.copyTo(File("${file.absolutePath}${File.separator}${it.name}"), true)
                    }
                }
            }
        }
    }

    /**
     * Returns null when the file is missing, and the caller then skips that table entirely.
     */
    private inline fun <reified T> fileToListT(path: String, fileName: String): List<T>? {
        try {
            val file = File(path, fileName)
            if (!file.exists()) {
                LogUtils.d(TAG, "恢复备份 $fileName 文件不存在")
                return null
            }

            LogUtils.d(TAG, "恢复备份 $fileName 文件大小 ${file.length()}")

            // The element type is built at runtime from the reified T, so Gson builds T objects
            // instead of maps.
            return FileInputStream(file).use { inputStream ->
                val listT: Type = TypeToken.getParameterized(List::class.java, T::class.java).type

                GSON.fromJson<List<T>>(InputStreamReader(inputStream), listT).also {
                    LogUtils.d(TAG, "恢复备份 $fileName 列表大小 ${it.size}")
                }
            }
        } catch (e: Exception) {

            LogUtils.e("${fileName}\n读取解析出错\n${e.localizedMessage}", e)
            // Parse and read errors are logged with the file name and rethrown, which aborts the
            // rest of restore.
            throw e
        }
    }
}
