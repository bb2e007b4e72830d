/*
 * Loads and saves key lists through KeyManager, returning an empty list or false at once for a
 * null or empty path.
 */
package com.quavinor.nfcwriter.ui.keyedit

import androidx.lifecycle.ViewModel

import com.quavinor.nfcwriter.nfc.mifareclassic.KeyManager

class KeyEditViewModel : ViewModel() {

    fun loadKey(filePath: String?): List<String> {
        if (filePath.isNullOrEmpty()) {
            return emptyList()
        }
        return KeyManager.loadKeyFromFile(filePath)
    }

    fun saveKey(keys: List<String>, path: String?, isSelectedFile: Boolean): Boolean {
        if (path.isNullOrEmpty()) {
            return false
        }
        val result = KeyManager.saveKeys(keys, path)
        // KeyManager is rebuilt and then reloaded from storage only when the save succeeded and
        // the file is the selected one.
        if (result && isSelectedFile) {
            KeyManager.rebuild()
            KeyManager.loadKeyFromStorage()
        }
        return result
    }
}
