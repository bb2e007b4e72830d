/*
 * Each public call hands the step that shows the toast to MAIN_HANDLER. Single toasts go through
 * lastToast so that each one cancels the one before it, while succession toasts are shown without
 * being tracked.
 */
package com.quavinor.nfcwriter.utils

import android.content.Context
import android.widget.Toast
import com.quavinor.core.common.MAIN_HANDLER
import com.quavinor.core.common.ctx

/**
 * Toasts may be asked for from any thread; they are shown on the main thread.
 * "single" replaces the toast on screen, "succession" queues after it.
 */
object ToastUtils {
    /**
     * Read and written only inside runnables posted to MAIN_HANDLER.
     */
    private var lastToast: Toast? = null

    @JvmStatic
    fun shortToast(msg: String?) = single(ctx, msg, Toast.LENGTH_SHORT)

    /**
     * The string is looked up on the calling thread before posting.
     */
    @JvmStatic
    fun shortToast(resId: Int) = shortToast(ctx.getString(resId))

    @JvmStatic
    fun singleShortToast(context: Context, msg: String?) = single(context, msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun singleShortToast(context: Context, resId: Int) = singleShortToast(context, context.getString(resId))

    @JvmStatic
    fun successionShortToast(context: Context, resId: Int) = succession(context, resId, Toast.LENGTH_SHORT)

    @JvmStatic
    fun successionLongToast(context: Context, resId: Int) = succession(context, resId, Toast.LENGTH_LONG)

    private fun single(context: Context, msg: String?, duration: Int) {
        MAIN_HANDLER.post {
            lastToast?.cancel()
            // A null message shows an empty toast. The application context is used so the toast
            // holds no activity.
            lastToast = Toast.makeText(context.applicationContext, msg.orEmpty(), duration).apply { show() }
        }
    }

    private fun succession(context: Context, resId: Int, duration: Int) {
        // Not stored in lastToast, so a later single toast does not cancel it.
        MAIN_HANDLER.post { Toast.makeText(context.applicationContext, resId, duration).show() }
    }
}
