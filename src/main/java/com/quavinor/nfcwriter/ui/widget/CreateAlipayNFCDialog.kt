/*
 * Dialog with a close button and a button that invokes the optional listener callback for QR
 * recognition. It does not dismiss itself after that tap.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context

import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.DialogCreateAlipayCardBinding

class CreateAlipayNFCDialog(context: Context) :
    DefaultDialog<DialogCreateAlipayCardBinding>(context) {
    var listener: (() -> Unit)? = null

    override fun initView() {

        binding.layoutTopBar.closeBtn.setOnClickListener {
            this.dismiss()
        }

        binding.layoutTopBar.dialogTitleTv.text = getString(R.string.alipay_nfc_pay_card)

        // Nothing happens on tap if no listener was assigned.
        binding.btnRecogniseQr.setOnClickListener {
            listener?.invoke()
        }

    }
}
