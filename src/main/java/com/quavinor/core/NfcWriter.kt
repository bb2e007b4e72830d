/*
 * Keeps the Context passed to init in a mutable, nullable singleton field.
 */
package com.quavinor.core

import android.content.Context

object NfcWriter {

    var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }
}
