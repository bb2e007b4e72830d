/*
 * Image loading through Glide with an error drawable, and a share-sheet launcher for a single URI.
 */
package com.quavinor.nfcwriter.utils.extension

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.quavinor.mediapicker.R

fun ImageView.loadImage(url: String) {
    Glide.with(context).load(url).error(R.drawable.img_error).into(this)
}


fun Context.openShare(uri: Uri, mineType: String, title: String = "分享文件") {
    val intent = Intent(Intent.ACTION_SEND)
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    // Lets the chosen target app read and write the shared content URI without holding its own
    // permission for it.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    intent.setDataAndType(uri, mineType)
    startActivity(Intent.createChooser(intent, title))
}
