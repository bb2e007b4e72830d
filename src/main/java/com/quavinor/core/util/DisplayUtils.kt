/*
 * Converts dp to pixels by screen density, rounding half up: 10 dp at 2.75 gives 28.
 */
package com.quavinor.core.util

import com.quavinor.core.common.ctx

/**
 * 单位转换
 */
object DisplayUtils {

    /**
     * dp转px
     */
    fun dpToPx(dp: Int): Int {
        return (dp * ctx.resources.displayMetrics.density + 0.5f).toInt()
    }
}
