/*
 * Draws a success mark as an animated circle followed by a two-stroke check inside it. onLayout
 * makes the view square and calls init, which sets up both paints and the check's three points
 * from the radius and line width. start runs a ValueAnimator whose value is stored in progress;
 * each update calls invalidate, and doDraw chooses what to draw from that progress. isDraw stops a
 * second start while one is running and makes updates ignored once stop or clear has run.
 */
package com.quavinor.nfcwriter.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.BaseInterpolator
import androidx.annotation.ColorInt
import com.quavinor.core.extension.dp2px
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * 对号
 */
class SucceedView(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(mContext, attrs, defStyle) {

    //线条宽度
    private var lineWidth = 3f.dp2px()
    //圆颜色，线条颜色
    private var lineColor = Color.parseColor("#4CAF50")
    //画圆一圈的时间(毫秒)
    private var duration = 800
    // 默认差值器
    private var interpolator: BaseInterpolator = AccelerateDecelerateInterpolator()

    // 对号角转弯处的坐标
    private var middleX = 0f
    private var middleY = 0f

    // 动画更新比例
    private var progress = 0f

    /**
     * Set by start and cleared by stop, clear, or the animator's cancel and end callbacks.
     */
    private var isDraw = false
    private var width = 0
    private var height = 0
    private var radius = 0

    var mContext = mContext

    private var listener: OnShowAnimationListener? = null

    private var animator: ValueAnimator? = null

    private val circlePaint: Paint by lazy { Paint() }
    private val linePaint: Paint by lazy { Paint() }

    /**
     * Runs only from onLayout, so color, width and radius set after layout are applied at the next
     * layout.
     */
    private fun init() {
        circlePaint.run {
            strokeWidth = lineWidth.toFloat()
            color = lineColor
            style = Paint.Style.STROKE
            isAntiAlias = true //开启抗锯齿
            strokeCap = Paint.Cap.ROUND// 线段的始终都是圆的
        }
        linePaint.run {
            strokeWidth = lineWidth * 1.5f
            color = lineColor
            style = Paint.Style.STROKE
            isAntiAlias = true //开启抗锯齿
            strokeCap = Paint.Cap.ROUND// 线段的始终都是圆的
        }

        // radius is an Int, so radius * 2 / 5 truncates; with width 100 and lineWidth 6, radius is
        // 47 and the start point is (21, 50).
        startX = (lineWidth / 2 + radius * 2 / 5).toFloat()
        startY = lineWidth / 2 + radius * 1f

        // The corner sits below and left of the centre; the same example gives (38, 68), since 47
        // * 7 / 5 truncates to 65.
        middleX = lineWidth / 2 + radius * 1f - lineWidth * 2
        middleY = (lineWidth / 2 + radius * 7 / 5).toFloat()

        // The end lies on the circle 37.5 degrees above the horizontal, right of centre, about
        // (87.3, 21.4) in the same example.
        endX = lineWidth / 2 + radius * 1f + radius * cos(37.5 * PI / 180).toFloat()
        endY = lineWidth / 2 + radius * 1f - radius * sin(37.5 * PI / 180).toFloat()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // 大小
        width = measuredWidth
        // Height is forced to the width, so the view stays square and the circle fits its bounds.
        height = width
        radius = width / 2 - lineWidth / 2
        layoutParams.height = height

        init()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        doDraw(canvas)
    }

    /**
     * progress splits into three phases: 0 to 0.5 grows the circle, 0.5 to 0.7 the first stroke,
     * 0.7 to 1 the second stroke; at 0 nothing is drawn.
     */
    private fun doDraw(canvas: Canvas) {
        // 画对号
        if (progress > 0) {
            if (progress <= 0.5) {//画大圆
                // Negative sweep runs counter-clockwise from -60°. The full 315° leaves a 45° gap,
                // and at 0.5 the sweep reaches the full -315°.
                canvas.drawArc(
                    RectF(
                        (lineWidth / 2).toFloat(),
                        (lineWidth / 2).toFloat(),
                        (width - lineWidth / 2).toFloat(),
                        (height - lineWidth / 2).toFloat()
                    ), -60f, -315f * (progress / 0.5f), false, circlePaint
                )
            } else if (progress <= 0.7) {
                canvas.drawArc(
                    RectF(
                        (lineWidth / 2).toFloat(),
                        (lineWidth / 2).toFloat(),
                        (width - lineWidth / 2).toFloat(),
                        (height - lineWidth / 2).toFloat()
                    ), -60f, -315f, false, circlePaint
                )

                // The stroke grows linearly from the start point toward the corner; at progress
                // 0.6 it is half long, since (0.6 - 0.5) / 0.2 = 0.5.
                canvas.drawLine(
                    startX,
                    startY,
                    startX + (middleX - startX) * (progress - 0.5f) / 0.2f,
                    startY + (middleY - startY) * (progress - 0.5f) / 0.2f,
                    linePaint
                )
            } else {
                canvas.drawArc(
                    RectF(
                        (lineWidth / 2).toFloat(),
                        (lineWidth / 2).toFloat(),
                        (width - lineWidth / 2).toFloat(),
                        (height - lineWidth / 2).toFloat()
                    ), -60f, -315f, false, circlePaint
                )

                // The first stroke is drawn in full here, and the second grows from the corner
                // toward the end point; at 0.85 it is half long.
                canvas.drawLine(startX, startY, middleX, middleY, linePaint)
                canvas.drawLine(
                    middleX,
                    middleY,
                    middleX + (endX - middleX) * (progress - 0.7f) / 0.3f,
                    middleY + (endY - middleY) * (progress - 0.7f) / 0.3f,
                    linePaint
                )
            }
        }
    }


    /**
     * Takes duration and interpolator as they are at this call.
     */
    fun start() {
        if (isDraw) return
        isDraw = true
        // With the keyframes 0, 1, 1, the value reaches 1 halfway through duration and holds
        // there, so the mark is complete after the first half.
        val animator = ValueAnimator.ofFloat(0f, 1f, 1f)
        this.animator = animator
        animator.duration = duration.toLong()
        animator.interpolator = interpolator
        // Updates arriving after stop or clear are dropped, so the last drawn frame stays.
        animator.addUpdateListener { animation: ValueAnimator ->
            if (!isDraw) return@addUpdateListener
            progress = animation.animatedValue as Float
            invalidate()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                listener?.onStart()
            }

            // In Android, cancel also calls onAnimationEnd afterwards, so a listener gets onCancel
            // and then onFinish.
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                isDraw = false
                listener?.onCancel()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                isDraw = false
                listener?.onFinish()
            }
        })
        animator.start()
    }

    /**
     * Leaves progress as it is, so the partly drawn mark stays on screen.
     */
    fun stop() {
        isDraw = false
        animator?.cancel()
    }

    /**
     * 清除画评
     */
    fun clear() {
        // With progress at 0, doDraw draws nothing, so the next frame is blank.
        isDraw = false
        animator?.cancel()
        progress = 0f
        invalidate()
    }

    /**
     * 设置动画时间，默认画圆时间
     *
     * @param duration 毫秒数
     */
    fun setDuration(duration: Int) {
        this.duration = duration
    }

    fun setLineColor(@ColorInt lineColor: Int) {
        this.lineColor = lineColor
    }

    /**
     * 设置线的宽度
     *
     * @param lineWidth dp
     */
    fun setLineWidth(lineWidth: Int) {
        // The value is in dp and is converted to pixels here; it reaches the paints and points
        // only when init runs at the next layout.
        this.lineWidth = lineWidth.toFloat().dp2px()
    }

    fun setInterpolator(interpolator: BaseInterpolator) {
        this.interpolator = interpolator
    }

    fun setOnShowAnimationListener(listener: OnShowAnimationListener?) {
        this.listener = listener
    }

    private var startX = 0f
    private var startY = 0f
    // 对号终点的坐标
    private var endX = 0f
    private var endY = 0f
}
