/*
 * Intercepts a mostly horizontal drag past the touch slop over an item that has menu children,
 * then scrolls that item's root horizontally to reveal the menu. The item under ACTION_DOWN
 * becomes flingView, and touching a different item first closes the previous one. On release, the
 * item snaps fully open or closed depending on whether more than half of the menu is showing.
 */
package com.quavinor.nfcwriter.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 左滑显示菜单的 RecyclerView：item 根布局的第一个子 View 为内容，其后的子 View 为菜单
 */
class SlideRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var flingView: ViewGroup? = null
    private var menuWidth = 0
    private var firstX = 0f
    private var firstY = 0f
    private var lastX = 0f
    private var isSlide = false

    val isOpenMenu: Boolean
        get() = (flingView?.scrollX ?: 0) != 0

    fun closeMenu() {
        flingView?.scrollTo(0, 0)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                firstX = e.x
                firstY = e.y
                lastX = e.x
                val child = findChildViewUnder(e.x, e.y) as? ViewGroup
                if (child != flingView) closeMenu()
                flingView = child
                // The menu width is the summed width of every child after the first. An item with
                // one child gives 0, which disables sliding.
                menuWidth = child?.let { (1 until it.childCount).sumOf { i -> it.getChildAt(i).width } } ?: 0
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = abs(e.x - firstX)
                // Intercepts only when the horizontal distance from the down point exceeds both
                // the slop and the vertical distance, so vertical drags still scroll the list.
                if (menuWidth > 0 && dx > touchSlop && dx > abs(e.y - firstY)) {
                    isSlide = true
                    lastX = e.x
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val view = flingView
        if (isSlide && view != null) {
            when (e.action) {
                MotionEvent.ACTION_MOVE -> {
                    // Moving the finger left raises scrollX by the distance moved, clamped to
                    // 0..menuWidth. For example, scrollX 20 plus a 30 px leftward move gives 50.
                    view.scrollTo((view.scrollX + lastX - e.x).toInt().coerceIn(0, menuWidth), 0)
                    lastX = e.x
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // With a 200 px menu, scrollX 120 snaps open to 200 and 90 snaps closed to 0.
                    view.scrollTo(if (view.scrollX > menuWidth / 2) menuWidth else 0, 0)
                    isSlide = false
                }
            }
            // The slide consumes every event, so the list does not scroll while a menu is dragged.
            return true
        }
        return super.onTouchEvent(e)
    }
}
