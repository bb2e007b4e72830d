package com.quavinor.nfcwriter.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import androidx.core.content.ContextCompat
import com.quavinor.core.common.ctx
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.DataWithCode
import java.io.File

object FileUtils {

    /**
     * A file or folder under the app's files dir, e.g. Constant.KEYS_DIR + "/std.keys".
     */
    @JvmStatic
    fun getFileFromStorage(relativePath: String): File = File(ctx.filesDir, relativePath)

    fun getPath(root: File, vararg subDirFiles: String): String =
        subDirFiles.fold(root.absolutePath) { path, name -> path + File.separator + name }

    @JvmStatic
    fun externalStorageMounted() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    fun hasWriteSDPermission() = ContextCompat.checkSelfPermission(
        ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * Copies the key files shipped in the assets (std.keys, dictionary.keys) into the keys folder when
     * they are missing there.
     */
    fun copyStdKeysFilesIfNecessary() {
        for (name in arrayOf("std.keys", "dictionary.keys")) {
            val file = getFileFromStorage(Constant.KEYS_DIR + File.separator + name)
            if (file.exists()) continue
            try {
                file.parentFile?.mkdirs()
                ctx.assets.open(name).use { input -> file.outputStream().use { input.copyTo(it) } }
            } catch (e: Exception) {
                LogUtils.e("FileUtils", "copy $name failed", e)
            }
        }
    }

    fun createFileIfNotExist(path: String): File? = try {
        File(path).apply {
            parentFile?.mkdirs()
            if (!exists()) createNewFile()
        }
    } catch (e: Exception) {
        null
    }

    fun readFile(file: File): String? = try {
        file.readText()
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun readFileLineByLine(file: File): Array<String>? = try {
        file.readLines().toTypedArray()
    } catch (e: Exception) {
        null
    }

    /**
     * Writes the lines, each followed by a line break, replacing or appending to the file.
     */
    @JvmStatic
    fun saveFile(file: File, lines: Array<out String?>, append: Boolean): Boolean = try {
        val text = lines.joinToString("") { "$it\n" }
        if (append) file.appendText(text) else file.writeText(text)
        true
    } catch (e: Exception) {
        LogUtils.e("FileUtils", "save ${file.path} failed", e)
        false
    }

    /**
     * Saves a card's data in the cards folder under "<id>_<time>". data is true on success and reason
     * then holds the file's path.
     */
    fun saveMFCFile(lines: Array<out String?>?, id: String?): DataWithCode<Boolean> {
        val dir = getFileFromStorage(Constant.CARDS_DIR)
        if (lines == null || (!dir.exists() && !dir.mkdirs())) return DataWithCode(data = false)
        val file = File(dir, "${id.orEmpty()}_${System.currentTimeMillis()}")
        return if (saveFile(file, lines, false)) DataWithCode(data = true, reason = file.path)
        else DataWithCode(data = false)
    }

    /**
     * Saves the lines unless the file already exists (then a toast tells so).
     */
    fun checkFileExistAndSave(file: File, lines: Array<String>, context: Context): Boolean {
        if (file.exists()) {
            ToastUtils.successionShortToast(context, R.string.file_exist)
            return false
        }
        return saveFile(file, lines, false)
    }
}
