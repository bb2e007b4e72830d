/*
 * Hit-tests a point in screen coordinates against the view's on-screen measured bounds.
 */
package com.quavinor.core.extension

import android.view.View

fun View.isTouchPointInView(x: Int, y: Int, rightOffset: Int = 0): Boolean {
    val location = IntArray(2)
    getLocationOnScreen(location)
    val left: Int = location[0]
    val top: Int = location[1]
    val right: Int = left + measuredWidth
    val bottom: Int = top + measuredHeight
    // Edges are inclusive. For example, left 100, width 50 and offset 10 accept x from 100 to 140.
    return y in top..bottom && x in left..(right - rightOffset)
}
