/*
 * Bottom sheet offering two shortcuts, to the music card screen and the start-app card screen,
 * plus a cancel option. Every choice dismisses the sheet, shows the same toast and stores false
 * under the preference key is_version_2_5_first_in. So whichever path the user takes, the prompt
 * is recorded the same way.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context
import com.quavinor.core.extension.getString
import com.quavinor.core.extension.lunchActivity
import com.quavinor.core.util.SPUtils
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.DialogFirstEnterBinding
import com.quavinor.nfcwriter.ui.main.extension.dynamicScheme.MusicCardActivity
import com.quavinor.nfcwriter.ui.main.mine.item.utils.startapp.StartAppCardActivity
import com.quavinor.nfcwriter.utils.ToastUtils

class FirstEnterDialog(mContext: Context) : DefaultDialog<DialogFirstEnterBinding>(mContext) {

    override fun initViewBinding(): DialogFirstEnterBinding =
        DialogFirstEnterBinding.inflate(layoutInflater)

    /**
     * Stored apart from the base mCtx and used as the launch context for both activities.
     */
    var mContext: Context;

    override fun initView() {
        binding.tvCancel.setOnClickListener {
            dismiss()
            ToastUtils.shortToast(getString(R.string.find_me_in_tools))
            SPUtils.put("is_version_2_5_first_in", false)
        }
        binding.nfcMusic.setOnClickListener {
            // The activity is started before dismiss, and the preference write comes last in each
            // handler.
            lunchActivity(mContext, MusicCardActivity::class.java)
            dismiss()
            ToastUtils.shortToast(getString(R.string.find_me_in_tools))
            SPUtils.put("is_version_2_5_first_in", false)
        }
        binding.nfcAppLayout.setOnClickListener {
            lunchActivity(mContext, StartAppCardActivity::class.java)
            dismiss()
            ToastUtils.shortToast(getString(R.string.find_me_in_tools))
            SPUtils.put("is_version_2_5_first_in", false)
        }
    }

    init {
        this.mContext = mContext;
    }

}
