/*
 * Single-method callback receiving a path string; being a fun interface, it can be given as a
 * lambda.
 */
package com.quavinor.nfcwriter.ui.detail

fun interface OnPassportItemClickListener {
    fun onDownload(path: String)
}
