/*
 * Prepares storage and data before the app proper starts. initKeys loads keys through KeyManager.
 * initFolder makes sure the keys, cards and temp folders exist, empties the temp folder, then
 * calls FileUtils.copyStdKeysFilesIfNecessary. It returns false at the first folder it cannot
 * create, so that call happens only after all three folders exist. migrateDB copies the cards
 * returned by DBUtils.getCardList into the repository as TagInfo rows, and runs only while
 * LocalConfig.isDBUpgrade is false.
 */
package com.quavinor.nfcwriter.ui.splash

import android.content.Context

import androidx.lifecycle.ViewModel

import com.quavinor.core.config.LocalConfig
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.nfc.mifareclassic.KeyManager
import com.quavinor.nfcwriter.utils.Constant
import com.quavinor.nfcwriter.utils.DBUtils
import com.quavinor.nfcwriter.utils.FileUtils
import com.quavinor.nfcwriter.utils.LogUtils
import com.quavinor.nfcwriter.utils.ToastUtils

class SplashViewModel : ViewModel() {

    fun initKeys() {
        KeyManager.loadKeyFromStorage()
    }

    fun initFolder(context: Context): Boolean {
        // The run stops here only when write permission is granted and storage is not mounted;
        // without the permission, folder setup carries on.
        if (FileUtils.hasWriteSDPermission() && !FileUtils.externalStorageMounted()) {
            ToastUtils.successionLongToast(context, R.string.storage_not_mounted)
            return false
        }
        val keysFolder = FileUtils.getFileFromStorage(Constant.KEYS_DIR)
        if (!keysFolder.exists()) {
            if (!keysFolder.mkdirs()) {
                LogUtils.e(
                    SplashActivity::class.java.simpleName,
                    "Error while creating '" + Constant.KEYS_DIR + "' directory.",
                    null
                )
                return false
            }
        }

        val cardsFolder = FileUtils.getFileFromStorage(Constant.CARDS_DIR)
        if (!cardsFolder.exists()) {
            if (!cardsFolder.mkdirs()) {
                LogUtils.e(
                    SplashActivity::class.java.simpleName,
                    "Error while creating '" + Constant.CARDS_DIR + "' directory.",
                    null
                )
                return false
            }
        }
        val tmpFolder = FileUtils.getFileFromStorage(Constant.TMP_DIR)
        // An existing temp folder is emptied on every run. Failed deletes are ignored, and a
        // non-empty subfolder is not removed by delete.
        if (tmpFolder.exists()) {
            val files = tmpFolder.listFiles()
            files?.let {
                for (file in files) { // clean cache
                    file.delete()
                }
            }
        } else {
            if (!tmpFolder.mkdirs()) {
                LogUtils.e(
                    SplashActivity::class.java.simpleName,
                    "Error while creating '" + Constant.TMP_DIR + "' directory."
                )
                return false
            }
        }

        FileUtils.copyStdKeysFilesIfNecessary()
        return true
    }

    suspend fun migrateDB() {
        if (LocalConfig.isDBUpgrade) {
            return
        }
        val cardInfoList = DBUtils.getCardList(NfcApplication.instance())
        val tagInfoList = mutableListOf<TagInfo>()
        cardInfoList?.let {
            for (cardInfo in it) {
                try {
                    val tagInfo = cardInfo.tagInfo
                    val cardsFolder = FileUtils.getFileFromStorage(Constant.CARDS_DIR)
                    if (cardsFolder.exists()) {
                        val files = cardsFolder.listFiles()
                        files?.let {
                            for (file in it) { // find dump file use cardInfo's id
                                val cardId = cardInfo.id
                                // Every file whose name contains the id overwrites cardFilePath,
                                // so the last match in listFiles order wins. For example, id "42"
                                // matches both "card_42" and "card_142". A card with no match
                                // keeps its own path.
                                if (!cardId.isNullOrEmpty() && file.name.contains(cardInfo.id!!)) {
                                    tagInfo.cardFilePath = file.path
                                }
                            }
                        }
                    }
                    tagInfoList.add(tagInfo)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        if (tagInfoList.isNotEmpty()) {
            NfcApplication.instance().repository?.insert(tagInfoList.toTypedArray())
        }
        // The flag is set even when no rows were inserted or the repository is null, so the
        // migration never runs again.
        LocalConfig.isDBUpgrade = true
    }

}
