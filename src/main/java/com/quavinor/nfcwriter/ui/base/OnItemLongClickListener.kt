/*
 * Callback for an item long click that carries the view, item and position.
 */
package com.quavinor.nfcwriter.ui.base

import android.view.View

interface OnItemLongClickListener<T> {
    fun onLongClick(v: View, t: T? = null, pos: Int = 0)
}
