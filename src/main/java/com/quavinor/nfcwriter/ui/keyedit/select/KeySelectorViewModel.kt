/*
 * Manages key files in the keys directory: it lists them as KeyItemBean entries, creates a file
 * from a list of keys, renames files and deletes them. Results come back as a success flag, paired
 * with either a localized message or, on a successful rename, the new path. Only saveKeyFile
 * updates mKeyFiles; loadKeyFile returns its list without posting it.
 */
package com.quavinor.nfcwriter.ui.keyedit.select

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quavinor.core.extension.getString
import com.quavinor.core.util.SPUtils
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.KeyItemBean
import com.quavinor.nfcwriter.utils.Constant
import com.quavinor.nfcwriter.utils.FileUtils

import java.io.File
import java.io.IOException

class KeySelectorViewModel : ViewModel() {

    /**
     * Observable list of key files; saveKeyFile appends to it with postValue.
     */
    val mKeyFiles = MutableLiveData<List<KeyItemBean>>()

    /**
     * 加载密钥文件列表
     */
    fun loadKeyFile(): List<KeyItemBean> {
        // Stored name of the selected file, falling back to dictionary.keys when none is saved.
        val defaultKeyFileName = SPUtils.get<String>("selected_key_file", "dictionary.keys")
        val keyDir = FileUtils.getFileFromStorage(Constant.KEYS_DIR)
        if (!keyDir.exists()) {
            return emptyList()
        }
        val files = keyDir.listFiles()
        if (files.isNullOrEmpty()) {
            return emptyList()
        }
        return files.filter {
            it.name != "std.keys"
        }.map {
            // The entry whose file name matches the stored selection is marked as selected.
            val isDefault = it.name == defaultKeyFileName
            // dictionary.keys is shown under a localized default name. Since std.keys was filtered
            // out above, the fourth flag is false only for dictionary.keys.
            val keyFileName = if (it.name == "dictionary.keys") getString(R.string.default_key_file) else it.name
            KeyItemBean(keyFileName, it.path, isDefault, it.name != "std.keys" && it.name != "dictionary.keys")
        }
    }

    /**
     *  保存密钥
     *  @param fileName 密钥文件名
     *  @param keyFiles 密钥列表
     *  @return 保存成功返回true
     */
    fun saveKeyFile(fileName: String, keyFiles: List<String>): Pair<Boolean, String> {
        // An empty key list is refused before any file is touched.
        if (keyFiles.isEmpty()) {
            return Pair(false, getString(R.string.no_vaild_key))
        }
        val newKeyFileName = Constant.KEYS_DIR + File.separator + fileName
        val keyFile = FileUtils.getFileFromStorage(newKeyFileName)
        // An existing file with this name is never overwritten; the method fails with a message
        // instead.
        if (keyFile.exists()) {
            return Pair(false, getString(R.string.file_exist))
        }
        try {
            val createResult = keyFile.createNewFile()
            if (!createResult) {
                return Pair(false, getString(R.string.create_file_failure))
            }
            val result = FileUtils.saveFile(keyFile, keyFiles.toTypedArray(), false)
            if (result) {
                val keyFileBean = KeyItemBean(fileName, keyFile.path, false, true)
                // Copies the current list, or starts from an empty one, before appending.
                // postValue delivers the new list to observers on the main thread, even when
                // called from another thread.
                val listFiles = mKeyFiles.value?.toMutableList() ?: mutableListOf()
                listFiles.add(keyFileBean)
                mKeyFiles.postValue(listFiles)
                // A newly created file is added unselected, with the fourth flag set to true.
                return Pair(true, getString(R.string.save_success))
            } else {
                // Deletes the file created above, so a failed save does not leave it in the keys
                // directory.
                keyFile.delete()
                return Pair(false, getString(R.string.save_failure))
            }
        } catch (e: IOException) {
            // An IOException from creating or writing the file is reported as a creation failure.
            return Pair(false, getString(R.string.create_file_failure))
        }

    }

    /**
     * 重命名文件
     */
    fun rename(keyItemBean: KeyItemBean, newName: String): Pair<Boolean, String> {
        if (keyItemBean.keyPath.isNullOrEmpty()) {
            return Pair(false, getString(R.string.modify_failure))
        }

        // The renamed file always goes into the keys directory, whatever directory the old path
        // points to.
        val newFile = FileUtils.getFileFromStorage(Constant.KEYS_DIR + File.separator + newName)
        if (newFile.exists()) {
            return Pair(false, getString(R.string.file_exist))
        }

        // keyPath was checked to be non-empty above.
        val file = File(keyItemBean.keyPath!!)
        if (file.exists()) {
            try {
                val newFileAbsolutePath = newFile
                // renameTo signals failure by returning false, which falls through to the failure
                // message below.
                val result = file.renameTo(newFileAbsolutePath)
                if (result) {
                    // On success the second value is the new path rather than a message.
                    return Pair(true, newFile.path)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return Pair(false, getString(R.string.modify_failure))
    }

    /**
     * 删除文件
     */
    fun deleteKey(keyItemBean: KeyItemBean): Boolean {
        if (keyItemBean.keyPath.isNullOrEmpty()) {
            return false
        }

        // A file that does not exist returns false, just like a delete that fails.
        val file = File(keyItemBean.keyPath!!)
        if (file.exists()) {
            return file.delete()
        }
        return false
    }
}
