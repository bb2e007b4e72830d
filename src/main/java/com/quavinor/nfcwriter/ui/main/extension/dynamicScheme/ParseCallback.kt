/*
 * Single-method callback that receives a parsed URL, which may be null.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

interface ParseCallback {
    fun onParse(url:String?)
}
