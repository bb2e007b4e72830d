/*
 * Callback pair for deleting or editing a key, each receiving the key string.
 */
package com.quavinor.nfcwriter.ui.keyedit

interface OnEditClickListener {
    fun onDelete(key: String)
    fun onEdit(key: String)
}
