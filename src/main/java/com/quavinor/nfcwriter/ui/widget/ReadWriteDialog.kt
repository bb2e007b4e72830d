/*
 * Drives a dialog through the phases of one NFC read or write: a waiting animation, a loading or
 * progress view, then a success or failure animation. Callers move it forward with loading,
 * updateProgress and showResult, each of which toggles the same layouts and sets mStatus. When a
 * result animation ends or is cancelled, showTips reveals the result text. One second later it
 * either resets for another operation, if the continue checkbox is ticked, or dismisses, which
 * fires the listener given to showResult. Every call to show also returns the dialog to the
 * waiting state.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.AnimationDrawable
import android.view.View
import com.quavinor.core.extension.getColor
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.DialogReadWriteBinding
import com.quavinor.nfcwriter.ui.view.OnShowAnimationListener

/**
 * NFC 读写
 */
class ReadWriteDialog(mContext: Context) : DefaultDialog<DialogReadWriteBinding>(mContext),
    DialogInterface.OnDismissListener {

    var mContext: Context = mContext
    private var isShowContinueWrite = false
    /**
     * Replaced on every showResult call, cleared when the view is reset, and fired once the
     * dialog is dismissed, whatever the reason.
     */
    private var mAnimListener: OnAnimEndListener? = null
    private var shortAnimationDuration = 0

    override var closeable: Boolean = false
    override var allowClose: Boolean = true

    /**
     * 0: 等待读写， 1： 读写中 ，2： 读写失败 ，3: 读写成功
     */
    var mStatus = ReadWriteStatus.WAITING

    override fun initViewBinding(): DialogReadWriteBinding {
        return DialogReadWriteBinding.inflate(layoutInflater)
    }

    /**
     * Starts the tap-prompt frame animation and pauses it whenever system UI visibility flags are
     * set.
     */
    override fun initView() {
        binding.writeTipsLayout.visibility = View.VISIBLE
        binding.tipsImg.setBackgroundResource(R.drawable.read_tips_anim)
        val background = binding.tipsImg.background
        val nfcAnim = background as AnimationDrawable
        nfcAnim.start()
        binding.tipsImg.setOnSystemUiVisibilityChangeListener { visibility ->
            if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                nfcAnim.start()
            } else {
                nfcAnim.stop()
            }
        }

        binding.loadingLayout.visibility = View.GONE
        binding.resultLayout.visibility = View.GONE
        setOnDismissListener(this)
        // isShowContinueWrite is read only here, so showContinueCB takes effect only when called
        // before the view is initialised.
        binding.cbWriteContinue.visibility = if (isShowContinueWrite) View.VISIBLE else View.GONE
        binding.closeBtn1.setOnClickListener {
            dismiss()
        }
        binding.failureView.setOnShowAnimationListener(object : OnShowAnimationListener {
            override fun onStart() {
            }

            override fun onFinish() {
                showTips()
            }

            override fun onCancel() {
                showTips()
            }
        })
        binding.successView.setOnShowAnimationListener(object : OnShowAnimationListener {
            override fun onStart() {
            }

            override fun onFinish() {
                showTips()
            }

            override fun onCancel() {
                showTips()
            }
        })
        shortAnimationDuration = mContext.resources.getInteger(android.R.integer.config_longAnimTime)
    }

    fun setHintText(tv: String) {
        binding.hintTv.visibility = View.VISIBLE
        binding.hintTv.text = tv
    }

    fun setTipsTv(tv: String) {
        binding.tipsTv.visibility = View.VISIBLE
        binding.tipsTv.text = tv
    }

    /**
     * Returns the layouts to the waiting state and drops the pending listener. In continuous mode,
     * this means the listener from the last showResult is cleared without being called. Exceptions
     * are printed and swallowed, which can leave the views partly reset.
     */
    private fun resetView() {
        try {
            binding.resultTv.visibility = View.INVISIBLE
            binding.successView.visibility = View.GONE
            binding.writeTipsLayout.visibility = View.VISIBLE
            binding.loadingLayout.visibility = View.GONE
            binding.resultLayout.visibility = View.GONE
            binding.titleTv.visibility = View.GONE
            mStatus = ReadWriteStatus.WAITING
            mAnimListener = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun show() {
        super.show()
        // Runs after super.show, so a reused dialog opens in the waiting state instead of showing
        // its last result.
        resetView()
    }

    /**
     *
     * 显示判断是否继续写的提示
     */
    private fun showTips() {
        binding.resultTv.visibility = View.VISIBLE

        //延迟时间，单位毫秒
        binding.resultTv.postDelayed({
            // The checkbox is read when the delay ends, not when the result arrived, so the user
            // can still change it during that second.
            if (isContinueWrite()) {
                resetView()
            } else {
                dismiss()
            }
        }, 1000)

    }

    fun loading(tips: String? = null) {
        binding.writeTipsLayout.visibility = View.GONE
        binding.loadingLayout.visibility = View.VISIBLE
        binding.resultLayout.visibility = View.GONE
        binding.titleTv.visibility = View.GONE
        mStatus = ReadWriteStatus.READING_OR_WRITING
        if (!tips.isNullOrEmpty()) {
            binding.loadingTv.text = tips
        }
    }

    fun showContinueCB() {
        isShowContinueWrite = true
    }

    fun isContinueWrite(): Boolean {
        return binding.cbWriteContinue.isChecked
    }

    /**
     * Works like loading but also shows the percentage label. For example, progress 40 sets the
     * text to 40% and animates the bar toward 40.
     */
    fun updateProgress(progress: Int, tips: String? = null) {
        binding.writeTipsLayout.visibility = View.GONE
        binding.loadingLayout.visibility = View.VISIBLE
        binding.resultLayout.visibility = View.GONE
        binding.titleTv.visibility = View.GONE
        binding.progressText.visibility = View.VISIBLE
        mStatus = ReadWriteStatus.READING_OR_WRITING
        binding.progress.setProgressCompat(progress, true)
        binding.progress.setTrackColor(getColor(R.color.inactivity_color))
        binding.progressText.text = "$progress%"
        if (!tips.isNullOrEmpty()) {
            binding.loadingTv.text = tips
        }
    }

    fun setTitle(title: String) {
        binding.titleTv.text = title
        binding.titleTv.visibility = View.VISIBLE
    }

    /**
     * After a reset, resultTv stays invisible here until the animation's end or cancel callback
     * runs showTips. Null or empty tips keep the previous result text.
     */
    fun showResult(result: Boolean, tips: String? = null, listener: OnAnimEndListener? = null) {
        binding.writeTipsLayout.visibility = View.GONE
        binding.loadingLayout.visibility = View.GONE
        binding.titleTv.visibility = View.GONE
        binding.resultLayout.visibility = View.VISIBLE
        mAnimListener = listener
        if (!tips.isNullOrEmpty()) {
            binding.resultTv.text = tips
        }
        if (result) {
            mStatus = ReadWriteStatus.SUCCESS
            binding.successView.visibility = View.VISIBLE
            binding.successView.start()
            binding.failureView.visibility = View.GONE
        } else {
            mStatus = ReadWriteStatus.FAILURE
            binding.successView.visibility = View.GONE
            binding.failureView.visibility = View.VISIBLE
            binding.failureView.start()
        }
    }


    override fun onDismiss(dialog: DialogInterface?) {
        // Any dismissal, including the close button, calls the listener stored by the last
        // showResult, unless a reset has already cleared it.
        mAnimListener?.onAnimEnd()
    }

}
