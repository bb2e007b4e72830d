/*
 * A view that draws a bitmap decoded from a fixed drawable, switching between a fit scale and an
 * enlarged scale on double tap, pinch-zooming between those two, and panning or flinging only
 * while in the enlarged mode. onSizeChanged derives both scales and the centring offsets, and
 * onTouchEvent sends events to the pinch detector first and to the gesture detector otherwise. The
 * pan offsets are clamped by fixOffset and weighted in onDraw by how far currentScale sits between
 * the two scales. A fling runs through an OverScroller that run() polls each frame, and the
 * double-tap animation drives currentScale through its setter.
 */
package com.quavinor.mediapicker.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.OverScroller

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.GestureDetectorCompat

import com.quavinor.mediapicker.R

class ScaleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr),
    GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener,
    Runnable,
    ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Extra multiplier applied to the enlarged scale.
     */
    private val scaleFactor: Float = 1.5f
    private val picture: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_folder)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var initScale: Float = 0f
    private var animator: ObjectAnimator? = null
    // Public so that ObjectAnimator can drive it by the property name "currentScale"
    var currentScale: Float = 1f
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Set only by double tap; pinching does not change it, so panning and flinging depend on this
     * flag alone.
     */
    private var isBig: Boolean = false
    private var offsetX: Float = 0f
    private var offsetY: Float = 0f
    private var bigScale: Float = 1f
    private var smallScale: Float = 1f
    private val gesture = GestureDetectorCompat(context, this)
    private var currentOffsetX: Float = 0f
    private var currentOffsetY: Float = 0f
    private val overScroller = OverScroller(context)
    private val scaleGestureDetector = ScaleGestureDetector(context, this)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: a 1000x500 view and a 200x200 picture give ww=5 and hh=2.5, so
        // bigScale=1000/200*1.5=7.5 and smallScale=500/200=2.5; the smaller ratio fits the whole
        // picture.
        val ww = w.toFloat() / picture.width
        val hh = h.toFloat() / picture.height
        if (ww > hh) {//收缩 x轴
            bigScale = width.toFloat() / picture.width * scaleFactor
            smallScale = height.toFloat() / picture.height
        } else {
            bigScale = height.toFloat() / picture.height * scaleFactor
            smallScale = width.toFloat() / picture.width
        }
        // These offsets put the unscaled picture's centre at the view centre, and scaling about
        // the view centre keeps it there.
        offsetX = (width - picture.width) / 2f
        offsetY = (height - picture.height) / 2f
        // Keeps the current mode after a resize by re-applying the matching new scale.
        currentScale = if (isBig) bigScale else smallScale
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The pinch detector always sees the event so it can track pointers; during a pinch its
        // result alone is returned.
        var result = scaleGestureDetector.onTouchEvent(event)
        if (!scaleGestureDetector.isInProgress) {
            result = gesture.onTouchEvent(event)
        }
        return result

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: smallScale 2.5, bigScale 7.5 and currentScale 5 give 0.5, so half the pan
        // offset is applied; this fades panning out as the zoom returns to the fit scale.
        val fraction = (currentScale - smallScale) / (bigScale - smallScale)
        // Translating before scaling keeps the offset in screen pixels.
        canvas.translate(currentOffsetX * fraction, currentOffsetY * fraction)
        canvas.scale(currentScale, currentScale, width / 2f, height / 2f)
        canvas.drawBitmap(picture, offsetX, offsetY, paint)
    }

    override fun onFling(
        e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float
    ): Boolean {
        if (isBig) {
            // The bounds are ± half of how far the enlarged picture overflows the view, e.g.
            // 7.5*200-1000=500 gives ±250, plus 50dp of overscroll.
            overScroller.fling(
                currentOffsetX.toInt(),
                currentOffsetY.toInt(),
                velocityX.toInt(),
                velocityY.toInt(),
                -(bigScale * picture.width - width).toInt() / 2,
                (bigScale * picture.width - width).toInt() / 2,
                -(bigScale * picture.height - height).toInt() / 2,
                (bigScale * picture.height - height).toInt() / 2,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.resources.displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.resources.displayMetrics).toInt()
            )
            postOnAnimation(this)//系统会调用run方法
        }
        return false
    }

    override fun run() {//实现连续动画 overScroller.fling 产生惯性滑动，把计算出来的坐标值放在scroller对象里
        // computeScrollOffset returns false once the fling ends, which stops the re-posting; the
        // offsets are not clamped here, so they can sit up to the overscroll range beyond
        // fixOffset's limits.
        if (overScroller.computeScrollOffset()) {
            currentOffsetY = overScroller.currY.toFloat()
            currentOffsetX = overScroller.currX.toFloat()
            invalidate()
            postOnAnimation(this)
        }
    }

    override fun onScroll(
        e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float
    ): Boolean {
        if (isBig) {
            //以下的方向取反了 如何定位是往哪个方向滑动
            currentOffsetX -= distanceX
            currentOffsetY -= distanceY
            fixOffset()
            invalidate()
        }
        return false
    }

    /**
     * Limits the pan to ± half the enlarged picture's overflow on each axis, the same range used
     * for flinging.
     */
    private fun fixOffset() {
        if (currentOffsetX > (bigScale * picture.width - width) / 2) {
            currentOffsetX = (bigScale * picture.width - width) / 2
        }
        if (currentOffsetX < -(bigScale * picture.width - width) / 2) {
            currentOffsetX = -(bigScale * picture.width - width) / 2
        }

        if (currentOffsetY > (bigScale * picture.height - height) / 2) {
            currentOffsetY = (bigScale * picture.height - height) / 2
        }
        if (currentOffsetY < -(bigScale * picture.height - height) / 2) {
            currentOffsetY = -(bigScale * picture.height - height) / 2
        }
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    /**
     * Returning true makes onTouchEvent consume ACTION_DOWN, so the view keeps receiving the
     * scrolls, flings and taps that follow.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        isBig = !isBig
        if (isBig) {
            // This keeps the tapped point under the finger after enlarging: with width 1000, x=700
            // and bigScale/smallScale=3, the offset is 200-600=-400 before clamping.
            currentOffsetX = e.x - width / 2f - (e.x - width / 2f) * bigScale / smallScale
            currentOffsetY = e.y - height / 2f - (e.y - height / 2f) * bigScale / smallScale
            fixOffset()
            getAnimator().start()
        } else getAnimator().reverse()
        return false
    }

    /**
     * Creates the animator on the first call. Later calls start enlarging from currentScale, which
     * may be a pinched value, and reset the values to smallScale..bigScale before shrinking.
     */
    private fun getAnimator(): ObjectAnimator {
        if (animator == null) animator = ObjectAnimator.ofFloat(this, "currentScale", smallScale, bigScale) else
            if (isBig) animator?.setFloatValues(currentScale, bigScale) else animator?.setFloatValues(
                smallScale, bigScale
            )
        return animator!!
    }


    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return false
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return false
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // Stores the scale at pinch start for onScale to multiply.
        initScale = currentScale
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        currentScale = initScale * detector.scaleFactor
        fixScale()
        invalidate()
        // Returning false makes the detector keep accumulating from the span at onScaleBegin, so
        // scaleFactor is the total change since the pinch began, which matches multiplying
        // initScale.
        return false
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
    }

    /**
     * Clamps a pinched scale to the range between the fit and enlarged scales.
     */
    private fun fixScale() {
        if (currentScale > bigScale) {
            currentScale = bigScale
        }
        if (currentScale < smallScale) {
            currentScale = smallScale
        }
    }
}
