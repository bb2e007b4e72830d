/*
 * Draws an animated cross inside a circle. start() runs an 800 ms animator that drives progress
 * from 0 to 1, and onDraw sweeps the circle during the first half of progress and grows the two
 * diagonals during the second half. isDraw blocks restarts while an animation runs and is cleared
 * on end or cancel, which are also passed to the optional listener.
 */
package com.quavinor.nfcwriter.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.quavinor.core.extension.dp2px

/**
 * 错号
 */
class FailedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val lineWidth = 3f.dp2px().toFloat()
    private var progress = 0f
    private var isDraw = false
    private var listener: OnShowAnimationListener? = null

    private val paint = Paint().apply {
        strokeWidth = lineWidth
        color = Color.parseColor("#F44336")
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeCap = Paint.Cap.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progress <= 0) return
        // Insetting by half the stroke width keeps the whole stroke inside the view.
        val half = lineWidth / 2
        // Only width is used for both axes, so the drawing assumes a square view.
        val size = width.toFloat()
        // 前一半画圆，后一半画两条斜线
        canvas.drawArc(half, half, size - half, size - half, -90f, 360f * (progress / 0.5f).coerceAtMost(1f), false, paint)
        if (progress > 0.5f) {
            // p rescales the second half of progress to 0..1. At progress 0.75, p is 0.5 and each
            // line is 17% of the size long.
            val p = (progress - 0.5f) / 0.5f
            // The lines start 33% in and can span 34%, so they end at 67%, symmetric about the
            // centre.
            val start = size * 0.33f
            val len = size * 0.34f * p
            canvas.drawLine(start, start, start + len, start + len, paint)
            canvas.drawLine(size - start, start, size - start - len, start + len, paint)
        }
    }

    fun start() {
        if (isDraw) return
        isDraw = true
        // The keyframes 0, 1, 1 sit at fractions 0, 0.5 and 1, so the value reaches 1 around 400
        // ms and holds there until the end at 800 ms.
        ValueAnimator.ofFloat(0f, 1f, 1f).apply {
            duration = 800
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                // Updates that arrive after isDraw is cleared are ignored.
                if (!isDraw) return@addUpdateListener
                progress = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    listener?.onStart()
                }

                override fun onAnimationCancel(animation: Animator) {
                    isDraw = false
                    listener?.onCancel()
                }

                override fun onAnimationEnd(animation: Animator) {
                    isDraw = false
                    listener?.onFinish()
                }
            })
        }.start()
    }

    fun setOnShowAnimationListener(listener: OnShowAnimationListener?) {
        this.listener = listener
    }
}
