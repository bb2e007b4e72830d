/*
 * Callback for an item click that carries the clicked view, item and position.
 */
package com.quavinor.nfcwriter.ui.base

import android.view.View

interface OnItemClickListener<T> {
    fun onClick(v: View, t: T? = null, pos: Int = 0)
}
