/*
 * Loading dialog that shows a message: the constructor title, or the text given to setTips, or the
 * default loading string. When its view is built, it sets the root view to 280 dp high. The
 * binding and the closeable flag come from DefaultDialog.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context
import com.quavinor.core.extension.dp2px
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.DialogLoadingBinding

class LoadingDialog(context: Context, var title: String? = null) : DefaultDialog<DialogLoadingBinding>(context) {

    override fun initViewBinding(): DialogLoadingBinding {
        return DialogLoadingBinding.inflate(layoutInflater)
    }

    fun setDialogCancelable(cancelable: Boolean) {
        closeable = cancelable
    }

    /**
     * Writes straight to the view, so it can change the text of a dialog that is already showing;
     * setTips only stores a value that initView reads.
     */
    fun updateTips(tip: String) {
        binding.loadingMsg.text = tip
    }

    fun setTips(tips: String) {
        this.title = tips
    }

    override fun initView() {
        binding.loadingMsg.text = title ?: getString(R.string.loading)
        binding.root.layoutParams.height = 280.dp2px()
    }
}
