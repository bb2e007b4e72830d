/*
 * Shows the dynamic NFC label screen: the toolbar's left icon closes the activity, the "more" text
 * opens the label history screen, and the floating button opens the screen for adding a dynamic
 * label. Nothing is loaded when the screen starts, because initData is empty.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamiclabel

import android.content.Intent
import android.os.Bundle
import com.quavinor.core.extension.lunchActivity
import com.quavinor.nfcwriter.databinding.ActivityDynamicLabelBinding
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.main.extension.labelhistory.LabelHistoryActivity

class DynamicLabelActivity :
    BaseActivity<ActivityDynamicLabelBinding, DynamicLabelViewModel>() {
    override fun initView() {
        mBinding.toolbar.defaultToolBarTitle.text = "动态NFC标签"
        mBinding.toolbar.defaultToolBarLeftIc.setOnClickListener {
            finish()
        }
        mBinding.tvMore.setOnClickListener {
            lunchActivity(Intent(this, LabelHistoryActivity::class.java))
        }
        mBinding.fabWriteTag.setOnClickListener {
            lunchActivity(Intent(this, AddDynamicLabelActivity::class.java))
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

}
