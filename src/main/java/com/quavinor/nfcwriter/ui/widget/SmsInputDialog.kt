/*
 * Collects a phone number and an SMS body. Both buttons first run prepareData, which validates the
 * fields and fills inputInfo with phone then body. OK passes that array with the "type_sms" tag to
 * listener and keeps the dialog open. The add-record button passes it to mAddRecordListener and
 * then dismisses.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.DialogSmsBinding
import com.quavinor.nfcwriter.utils.RegexUtils

class SmsInputDialog(mContext: Context) : DefaultDialog<DialogSmsBinding>(mContext) {
    /**
     * Reused buffer, cleared and refilled on each successful validation, so it always holds
     * exactly two entries, phone then body.
     */
    private val inputInfo = mutableListOf<String>()
    var listener: OnOKClickListener? = null
    var mAddRecordListener: OnAddRecordListener? = null

    override fun initViewBinding(): DialogSmsBinding {
        return DialogSmsBinding.inflate(layoutInflater, null, false)
    }

    override fun initView() {
        binding.headerLayout.dialogTitleTv.text = getString(R.string.input_sms_title)
        binding.okBtn.setOnClickListener {
            if (prepareData()) {
                listener?.onOKClick(it, inputInfo.toTypedArray(), "type_sms")
            }
        }
        binding.addRecordBtn.setOnClickListener {
            if (prepareData()) {
                mAddRecordListener?.onAddRecord(it, inputInfo.toTypedArray(), "type_sms")
                dismiss()
            }
        }
    }

    /**
     * Checks the phone first and returns at the first failure, so an invalid phone plus an empty
     * body shows only the phone error.
     */
    private fun prepareData(): Boolean {
        val phone = binding.smsAddressEt.text.toString()
        val body = binding.smsBodyEt.text.toString()
        if (!RegexUtils.isPhoneValid(phone)) {
            binding.smsAddressLayout.error = context.getString(R.string.input_vaild_phone)
            return false
        }
        // Only emptiness is checked, so a body of spaces passes.
        if (body.isEmpty()) {
            binding.smsBodyLayout.error = context.getString(R.string.input_sms_content)
            return false
        }
        inputInfo.clear()
        inputInfo.add(phone)
        inputInfo.add(body)
        return true
    }
}
