/*
 * Holds the app-wide Application, which init must set before ctx is read, plus a Handler on the
 * main looper.
 */
package com.quavinor.core.common

import android.app.Application
import android.os.Handler
import android.os.Looper

lateinit var ctx: Application

fun init(context: Application) {
    ctx = context
}

val MAIN_HANDLER = Handler(Looper.getMainLooper())
