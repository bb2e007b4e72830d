/*
 * Resolves colors, drawables and strings by resource id through the shared ctx, wraps a context in
 * a theme, and converts sizes between dp, sp and pixels. The size conversions use the system
 * display metrics from Resources.getSystem(), not the metrics of ctx.
 */
package com.quavinor.core.extension

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.quavinor.core.common.ctx
import android.content.Context

val Int.color get() = ContextCompat.getColor(ctx, this)
val Int.drawable: Drawable? get() = ContextCompat.getDrawable(ctx, this)
val Int.string: String get() = ctx.getString(this)
fun Int.getString(vararg formatArgs: Any?): String = ctx.getString(this, *formatArgs)

fun Context.toTheme(themeResId: Int) = ContextThemeWrapper(this, themeResId)

/**
 * Adding 0.5 before truncating rounds to the nearest pixel for non-negative values. For example,
 * 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
 */
fun Float.dp2px() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
fun Int.dp2px() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
/**
 * Divides by density, then rounds the same way: 28 px at density 2.75 gives 10.18 + 0.5, truncated
 * to 10 dp.
 */
fun Float.px2dp() = run {
    val metrics = Resources.getSystem().displayMetrics
    ((this / metrics.density) + 0.5f).toInt()
}
fun Int.px2dp() = run {
    val metrics = Resources.getSystem().displayMetrics
    ((this / metrics.density) + 0.5f).toInt()
}
/**
 * scaledDensity includes the user's font scale, so the result grows when the system text size is
 * raised.
 */
fun Float.sp2px() = (this * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()

fun Float.px2sp() = run {
    val metrics = Resources.getSystem().displayMetrics
    ((this / metrics.scaledDensity) + 0.5f).toInt()
}
