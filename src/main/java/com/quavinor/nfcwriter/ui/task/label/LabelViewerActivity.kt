/*
 * Shows one label, local or cloud, in a window resized into a panel anchored at the bottom of the
 * screen. The activity reads a uid and a 0/1 flag from its intent and asks LabelViewerViewModel to
 * load the label through the matching method. The view model returns title, content, image url and
 * time through a callback that fills the views in updateLabelUI. The image url is kept in the view
 * model so that a click on the header can open it in PictureViewerActivity.
 */
package com.quavinor.nfcwriter.ui.task.label

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.quavinor.core.extension.dp2px
import com.quavinor.core.extension.getScreenHeight
import com.quavinor.core.util.TimeUtils
import com.quavinor.mediapicker.ui.player.PictureViewerActivity
import com.quavinor.nfcwriter.databinding.ActivityDynamicLabelViewerBinding
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.main.extension.dynamiclabel.AddDynamicLabelActivity
import com.quavinor.nfcwriter.utils.extension.loadImage

class LabelViewerActivity : BaseActivity<ActivityDynamicLabelViewerBinding, LabelViewerViewModel>() {

    /**
     * LABEL_UID and IS_LOCAL are the extra keys that TaskViewModel fills, and TYPE_LOCAL and
     * TYPE_CLOUD are the accepted IS_LOCAL values.
     */
    companion object {
        val TYPE_LOCAL = 0
        val TYPE_CLOUD = 1
        val LABEL_UID = "label_uid"
        val IS_LOCAL = "is_local"
    }

    /**
     * The no-title feature is requested ahead of super.onCreate because window features must be
     * requested before any content is added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 无title
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        val windowManager = windowManager
        val display = windowManager.defaultDisplay
        // 获取对话框当前的参数值
        val p = window!!.attributes

        val dialogWindow = window

        dialogWindow!!.decorView.setPadding(dp2px(10), 0, dp2px(10), 0)

        // The window takes the full width and 70% of the screen height at the bottom, so a 2000 px
        // tall screen gives a 1400 px window; the 10 dp side padding on the decor view keeps it
        // off the edges.
        p.width = WindowManager.LayoutParams.MATCH_PARENT
        p.height = (getScreenHeight() * 0.7).toInt() // 高度设置为屏幕的0.7
        p.gravity = Gravity.BOTTOM
        dialogWindow.attributes = p
    }

    override fun initData(savedInstanceState: Bundle?) {
        initData()
    }

    private fun initData(mIntent: Intent? = intent) {

        val uid: String? = mIntent?.getStringExtra(LABEL_UID)
        // A missing IS_LOCAL extra yields -1, which matches neither branch, so nothing is loaded.
        when (mIntent?.getIntExtra(IS_LOCAL, -1)) {
            TYPE_LOCAL -> {
                viewModel.showLocalLabelUI(uid, this) { title, content, url, time ->
                    updateLabelUI(title, content, url, time)
                }
            }
            // Cloud labels need the uid extra, and the non-null assertion throws if it is absent;
            // the second callback shows or hides the loading overlay.
            TYPE_CLOUD -> {
                viewModel.processCloudLabel(uid!!, { title, content, url, time ->
                    updateLabelUI(title, content, url, time)
                }, { isShowLoading ->
                    mBinding.loadingLayout.visibility = if (isShowLoading) View.VISIBLE else View.GONE
                })
            }
        }
    }

    /**
     * A new intent reloads the label from that intent instead of the one the activity started
     * with.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initData(intent)
    }

    override fun initView() {
        mBinding.tvTime.setTextSize(14f)
        mBinding.tvEmpty.setTextSize(14f)
        mBinding.tvTitle.setTextSize(20f)
        mBinding.tvContent.setTextSize(16f)
        mBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()

        mBinding.ivHeader.setOnClickListener {
            val mIntent = Intent(this, PictureViewerActivity::class.java)
            // mUrl is set only by updateLabelUI when a non-empty url is shown, and otherwise the
            // header stays hidden.
            mIntent.putExtra("url_string", viewModel.mUrl.toString())
            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            startTransitionActivity(
                mIntent, mBinding.ivHeader, "preview image"
            )
        }

        mBinding.ivClose.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun updateLabelUI(
        title: String?,
        content: String?,
        url: String?,
        time: Long?
    ) {
        // An empty title uses INVISIBLE so the title keeps its space, while the time and image use
        // GONE.
        if (!title.isNullOrEmpty()) {
            mBinding.tvTitle.text = title
            mBinding.tvTitle.visibility = View.VISIBLE
        } else {
            mBinding.tvTitle.visibility = View.INVISIBLE
        }

        mBinding.tvContent.text = content

        // A time of 0 counts as absent, the same as null.
        if (time != null && time != 0L) {
            mBinding.tvTime.text = TimeUtils.format(time, AddDynamicLabelActivity.mTimeFormat)
            mBinding.tvTime.visibility = View.VISIBLE
        } else {
            mBinding.tvTime.visibility = View.GONE
        }

        if (!url.isNullOrEmpty()) {
            mBinding.ivHeader.loadImage(url)
            mBinding.ivHeader.visibility = View.VISIBLE
            viewModel.mUrl = url
        } else {
            mBinding.ivHeader.visibility = View.GONE
        }

        // The empty message appears only when all four values are null; empty strings or a time of
        // 0 still count as present.
        if (title == null && content == null && url == null && time == null) {
            mBinding.tvEmpty.visibility = View.VISIBLE
        } else {
            mBinding.tvEmpty.visibility = View.GONE
        }

        // Re-attaches the same close handler that initView sets.
        mBinding.ivClose.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

}
