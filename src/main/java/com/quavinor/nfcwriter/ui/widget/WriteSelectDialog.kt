/*
 * Lets the user choose cloud or local as the write target. A click passes the matching
 * LabelViewerActivity type constant to the listener and then dismisses. On setup, a coroutine
 * counts cloud cards on the IO dispatcher, then on the main thread shows the remaining quota. When
 * nothing remains, it swaps the cloud click handler for a toast.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.quavinor.core.config.LocalConfig
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.databinding.DialogWriteSelectBinding
import com.quavinor.nfcwriter.ui.task.label.LabelViewerActivity
import com.quavinor.nfcwriter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WriteSelectDialog(mCtx: Context) : DefaultDialog<DialogWriteSelectBinding>(mCtx) {

    private var mListener: ((Int) -> Unit)? = null

    /**
     * Returns the dialog itself so the call can be chained.
     */
    fun setOnItemClickListener(listener: ((Int) -> Unit)) = apply { this.mListener = listener }

    override fun initViewBinding() = DialogWriteSelectBinding.inflate(layoutInflater)

    override fun initView() {
        binding.selectCloud.setOnClickListener { mListener?.invoke(LabelViewerActivity.TYPE_CLOUD);dismiss() }
        binding.selectLocal.setOnClickListener { mListener?.invoke(LabelViewerActivity.TYPE_LOCAL);dismiss() }
        // Show the remaining cloud quota; block cloud selection once it is used up
        lifecycleScope.launch(Dispatchers.IO) {
            // The database query runs on the IO dispatcher to keep it off the main thread.
            val cloudCount = NfcApplication.instance().database.dynamicCardDao().getCloudCount(false)
            withContext(Dispatchers.Main) {
                // For example, with cloudMaxLabelCount 10 and a count of 7, the text shows 3. A
                // count of 10 or more takes the used-up branch.
                if (LocalConfig.cloudMaxLabelCount - cloudCount > 0) {
                    binding.tvLeftStorage.text =
                        "剩余额度：${LocalConfig.cloudMaxLabelCount - cloudCount}/10"
                } else {
                    binding.tvLeftStorage.text = "已用完"
                    // Replaces the handler set above, so a cloud click no longer calls mListener
                    // or dismisses.
                    binding.selectCloud.setOnClickListener { ToastUtils.shortToast("您的可用额度已用完") }
                }
            }
        }
    }

    override var closeable = true

}
