/*
 * Generic callback that receives an item of type T together with the View involved.
 */
package com.quavinor.nfcwriter.ui.detail

import android.view.View

interface OnChangeNameListener<T> {
    fun onChangeName(cardInfo: T, v: View)
}
