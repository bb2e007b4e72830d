/*
 * Stores a dynamic label as a card record, either only in the local database or first on the
 * server and then locally, and builds the NDEF record written to a tag. Callers set mImgUri,
 * mWriteAsLocal and mWriteTime before saving. The local path copies the picked image into a
 * folder, then inserts a DynamicCard on the IO dispatcher and reports back on the main thread. The
 * cloud path uploads the image if there is one, sends the label JSON, and then runs the local save
 * with the uid the server returned.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamiclabel

import android.content.Context
import android.net.Uri
import android.nfc.NdefRecord
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.db.dynamiccard.DynamicCard
import com.quavinor.nfcwriter.help.config.FileConfig
import com.quavinor.nfcwriter.network.MainNetRequest
import com.quavinor.nfcwriter.nfc.ndef.wrapper.MessageWrapProcessor
import com.quavinor.nfcwriter.utils.FileUtils
import com.quavinor.nfcwriter.utils.extension.launch
import com.quavinor.nfcwriter.utils.extension.newFileName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.UUID

class AddDynamicLabelViewModel : ViewModel() {
    var mImgUri: Uri? = null
    var mWriteAsLocal: Boolean? = null
    var mWriteTime: Long? = null
    var mWriteUid: String? = null
    /**
     * Lazy, so it is fixed by the value of mWriteAsLocal at first use; changing the flag later
     * does not move images to the other folder.
     */
    private val localImagePath: String by lazy {
        if (mWriteAsLocal == true) {
            FileConfig.localCacheImgDir
        } else {
            FileConfig.imgDir
        }
    }

    /**
     * 存标签到数据库
     */
    fun writeDynamicLabelToDB(
        context: Context,
        dataJson: String,
        labelUid: String? = null,
        result: (Boolean, String?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Both flags must be set and the JSON non-empty, otherwise nothing is stored and the
            // callback gets (false, null).
            if (mWriteAsLocal == null || mWriteTime == null || dataJson.isEmpty()) {
                withContext(Dispatchers.Main) {
                    result(false, null)
                }
                return@launch
            }
            // Null when no picture was chosen or the copy failed. The card is still stored, just without an image.
            val imagePath = saveImageToCurrentPath(context)
            // A uid from the server is kept as the card's key; a null or empty one gets a fresh
            // random UUID instead.
            val uuid = if (labelUid.isNullOrEmpty()) {
                UUID.randomUUID().toString()
            } else {
                labelUid
            }
            val dynamicCard = DynamicCard(
                contentJson = dataJson, // 动态标签数据
                imagePath = imagePath,
                createTime = mWriteTime,
                uuid = uuid,
                isLocal = mWriteAsLocal,
            )
            val dao = NfcApplication.instance().database.dynamicCardDao()
            dao.insert(arrayOf(dynamicCard))
            // Remembers the uid of the last stored card so the caller can read it back after the
            // callback.
            mWriteUid = dynamicCard.uuid
            withContext(Dispatchers.Main) {
                result(true, dynamicCard.uuid)
            }
        }
    }

    // 保存图片到本地
    fun saveImageToCurrentPath(context: Context, imgFolderPath: String = localImagePath): String? {
        // With no picked image there is nothing to copy and the method returns null.
        val imgUri = mImgUri ?: return null
        var outputStream: FileOutputStream? = null
        var inputStream: InputStream? = null
        var imgPath: String? = null
        try {
            val fileName = imgUri.newFileName()
            inputStream = context.contentResolver.openInputStream(imgUri) ?: return null
            inputStream?.use {
                val tempFile = File(imgFolderPath, fileName)
                // An existing file of the same name is not overwritten, but its path is still
                // returned as if freshly copied.
                if (!tempFile.exists()) {
                    FileUtils.createFileIfNotExist(imgFolderPath + File.separator + fileName)
                    outputStream = FileOutputStream(tempFile)
                    val buffer = ByteArray(1024)
                    var length: Int
                    while ((inputStream!!.read(buffer).also { length = it }) != -1) {
                        outputStream!!.write(buffer, 0, length)
                    }
                }
            }
            // Built only when nothing above threw, e.g. folder "/img" and name "a.jpg" give
            // "/img/a.jpg"; an IOException leaves imgPath null.
            imgPath =  imgFolderPath + File.separator + fileName
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Closing happens even after a failed copy, so neither stream stays open.
            try {
                outputStream?.close()
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return imgPath
    }

    private fun updateLocalImagePath(prePath: String?) {
        if (prePath == mImgUri?.toString()) {

        }
    }

    fun writeDynamicLabelToCloud(
        context: Context,
        dataJson: String,
        ret: (Boolean, String?) -> Unit
    ) {
        // The second block passed to launch reports failure through ret.
        launch({
            val imgUri = mImgUri
            if (imgUri != null) {
                val fileName = imgUri.newFileName()
                MainNetRequest.uploadFile(
                    fileName = fileName,
                    uri = imgUri
                ) { isSuccess: Boolean, filepath: String? ->
                    if (isSuccess) {
                        // The server path of the uploaded image becomes the url sent with the
                        // label.
                        uploadLabel(context, dataJson, filepath, ret)
                    } else {
                        ret(false, null)
                    }
                }
            } else {
                uploadLabel(context, dataJson, null, ret)
            }
        }, {
            ret(false, null)
        })
    }

    private fun uploadLabel(
        context: Context,
        dataJson: String,
        url: String?, ret: (Boolean, String?) -> Unit
    ) {
        launch({
            val resp = MainNetRequest.apiService.addLabel(dataJson, url)
            val uids = resp.body
            // The response body is used as the label uid, so a successful result with an empty
            // body still counts as failure.
            if (resp.result && !uids.isNullOrEmpty()) {
                // mImgUri is still set, so the local save also copies the image into the folder
                // chosen by mWriteAsLocal.
                writeDynamicLabelToDB(context, dataJson, uids, ret)
            } else {
                ret(false, null)
            }
        }, {
            ret(false, null)
        })
    }

    fun updateToDB(dynamicCard: DynamicCard) {
        viewModelScope.launch(Dispatchers.IO) {
            val dao = NfcApplication.instance().database.dynamicCardDao()
            dao.update(arrayOf(dynamicCard))
        }
    }

    /**
     * 准备要写入nfc标签的数据
     */
    fun prepareNfcWriteData(data: String): NdefRecord? {
        return try {
            // Any exception while wrapping is swallowed and turns into a null record.
            MessageWrapProcessor.instance.wrap("type_dynamic_label", arrayOf("nw1/5", data))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
