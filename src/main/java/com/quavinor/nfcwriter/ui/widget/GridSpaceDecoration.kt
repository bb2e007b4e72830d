/*
 * Gives each cell of a grid offsets so every column gets the same total horizontal padding, with
 * edgeSpacing on the outer sides and the top.
 */
package com.quavinor.nfcwriter.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格等分间距：spacing 为 item 之间的间距，edgeSpacing 为左右及顶部边缘间距
 */
class GridSpaceDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val edgeSpacing: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position gets no offsets set here.
        if (position < 0) return
        val column = position % spanCount
        // 每个 item 分摊的水平间距相同，列宽才相等
        val perItem = (2 * edgeSpacing + (spanCount - 1) * spacing) / spanCount
        outRect.left = edgeSpacing + column * (spacing - perItem)
        outRect.right = perItem - outRect.left
        if (position < spanCount) outRect.top = edgeSpacing
        outRect.bottom = spacing
    }
}
