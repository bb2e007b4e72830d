/*
 * Card data: a drawable resource id and an optional tap callback.
 */
package com.quavinor.nfcwriter.ui.main.extension

import android.view.View

data class ContentItem(
    var title: String,
    var desc: String,
    var icon: Int,
    var onItemClickListener: ((Int, View) -> Unit)? = null
)
