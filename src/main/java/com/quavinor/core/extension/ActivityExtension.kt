/*
 * Helpers that start activities, scheme targets and the system timer from either a caller's
 * Context or the shared NfcWriter.context. When no Context is given, the lunchActivity overloads
 * add FLAG_ACTIVITY_NEW_TASK and fall back to NfcWriter.context, because starting an activity from
 * a non-Activity context needs a new task. Failures in scheme and timer launches are caught and
 * printed rather than thrown.
 */
package com.quavinor.core.extension

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.AlarmClock

import com.quavinor.core.NfcWriter

/**
 * Intent 跳转
 */
fun lunchActivity(context: Context?, cls: Class<*>) {
    // The component is built against NfcWriter.context rather than the given context, so the class
    // still resolves when context is null.
    val intent = Intent(NfcWriter.context, cls)
    // The run block executes only when context is null; if NfcWriter.context is also null, nothing
    // starts and no error is raised.
    context?.startActivity(intent) ?: run {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        NfcWriter.context?.startActivity(intent)
    }
}
fun lunchActivity(context: Context?, action: String) {
    val intent = Intent(action)
    context?.startActivity(intent) ?: run {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        NfcWriter.context?.startActivity(intent)
    }
}
fun lunchActivity(intent: Intent) {
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    NfcWriter.context?.startActivity(intent)
}
/**
 * needNewTaskFlag matters only when context is non-null, because the fallback path always adds the
 * flag.
 */
fun lunchActivity(context: Context?, cls: Class<*>, bundle: Bundle, needNewTaskFlag: Boolean = false) {
    val intent = Intent(NfcWriter.context, cls).apply { putExtras(bundle) }
    if (needNewTaskFlag) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context?.startActivity(intent) ?: run {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        NfcWriter.context?.startActivity(intent)
    }
}
/**
 * Returns true once an Intent parsed from scheme is started. On any exception it retries the
 * string as a plain ACTION_VIEW URI and returns false even if that retry succeeds.
 */
fun lunchSchemeApp(scheme: String, flags: Int): Boolean {
    try {
        if (scheme.startsWith("intent://")) {
            val intent = Intent.parseUri(scheme, Intent.URI_INTENT_SCHEME).apply {
                // setFlags replaces any flags carried by the parsed intent, leaving only
                // FLAG_ACTIVITY_NEW_TASK.
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            NfcWriter.context?.startActivity(intent)
            return true
        }
        val intent = Intent.parseUri(scheme, flags).apply {
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        NfcWriter.context?.startActivity(intent)
        return true
    } catch (e: Exception) {
        try {
            val uriScheme = Uri.parse(scheme)
            val intent = Intent(Intent.ACTION_VIEW, uriScheme)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            //启动该页面即可
            NfcWriter.context?.startActivity(intent)
        } catch (ei: Exception) {
            ei.printStackTrace()
        }
        e.printStackTrace()
        return false
    }
}
/**
 * timeInSec is passed as EXTRA_LENGTH. A failure to start, such as when no app handles
 * ACTION_SET_TIMER, is printed and not thrown.
 */
fun startTickAlarm(context: Context, timeInSec: Int, message: String, skipUI: Boolean) {
    val alarmIntent = Intent(AlarmClock.ACTION_SET_TIMER)

    alarmIntent.putExtra(AlarmClock.EXTRA_LENGTH, timeInSec)
    alarmIntent.putExtra(AlarmClock.EXTRA_MESSAGE, message) // set tick message
    alarmIntent.putExtra(AlarmClock.EXTRA_SKIP_UI, skipUI) // using skip ui
    // IMPORTANT: need FLAG_ACTIVITY_NEW_TASK flag if context is not a Activity
    alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    try {
        context.startActivity(alarmIntent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * A null context routes the call through the NfcWriter.context fallback, which adds
 * FLAG_ACTIVITY_NEW_TASK.
 */
fun lunchActivity(cls: Class<*>) = lunchActivity(null, cls)

fun Context.lunchActivity(cls: Class<*>, bundle: Bundle) = lunchActivity(this, cls, bundle)
