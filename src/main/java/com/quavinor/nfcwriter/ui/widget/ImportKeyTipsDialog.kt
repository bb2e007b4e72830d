/*
 * Informational bottom sheet titled with the import-key tip. Its OK button forwards the click to
 * the listener supplied at construction and then dismisses the sheet.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context
import android.view.View
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.DialogImportKeyBinding

class ImportKeyTipsDialog(mContext: Context, listener: View.OnClickListener) :
    DefaultDialog<DialogImportKeyBinding>(mContext) {
    var mContext: Context
    var listener: View.OnClickListener;

    override fun initViewBinding(): DialogImportKeyBinding =
        DialogImportKeyBinding.inflate(layoutInflater)

    override fun initView() {
        binding.headerLayout.dialogTitleTv.setText(getString(R.string.import_key_tip_title))
        binding.okBtn.setOnClickListener {
            // The caller's listener runs first and receives the OK button as its view; dismiss
            // follows regardless of what it does.
            listener.onClick(it)
            dismiss()
        }
    }

    init {
        this.mContext = mContext;
        this.listener = listener;
    }
}
