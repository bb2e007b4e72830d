/*
 * Adds a block flag. While it is set, requests to scroll a child rectangle into view return false
 * and the list does not move. Otherwise normal RecyclerView handling applies.
 */
package com.quavinor.nfcwriter.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * block 时子 View 获取焦点或选择文字不会让列表自动滚动到它
 */
class ParentRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var isBlock = false

    fun setIsBlock(block: Boolean) {
        isBlock = block
    }

    override fun requestChildRectangleOnScreen(child: View, rect: Rect, immediate: Boolean): Boolean {
        return if (isBlock) false else super.requestChildRectangleOnScreen(child, rect, immediate)
    }
}
