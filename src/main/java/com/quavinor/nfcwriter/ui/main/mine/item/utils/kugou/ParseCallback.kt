/*
 * Declares a one-method callback that hands a URL string to its implementer.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils.kugou

interface ParseCallback {
    fun onParse(url: String)
}
