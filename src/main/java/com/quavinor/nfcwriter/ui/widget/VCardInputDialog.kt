/*
 * Collects vCard contact fields in a dialog with a fixed title and sends them to one of two
 * listeners with the type string "type_vcard". Each click first refreshes inputInfo from the four
 * edit texts. The add-record path requires a name and a phone number and marks any that are empty
 * with input_empty errors; otherwise it passes the fields and always dismisses. The OK path sends
 * the fields without that check and closes only when its listener returns true.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context

import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.DialogInputVcardBinding

class VCardInputDialog(context: Context) : DefaultDialog<DialogInputVcardBinding>(context) {

    var listener: OnOKClickListener? = null
    var mAddRecordListener: OnAddRecordListener? = null

    /**
     * Reused across clicks: prepareInputInfo clears and refills it, and each listener call gets an
     * array copy, so listeners do not see later refills.
     */
    private val inputInfo = mutableListOf<String>()

    override fun initViewBinding(): DialogInputVcardBinding {
        return DialogInputVcardBinding.inflate(layoutInflater, null, false)
    }

    override fun initView() {
        binding.headerLayout.dialogTitleTv.text = getString(R.string.input_vcard_title)

        binding.apply {
            okBtn.setOnClickListener {

                prepareInputInfo()

                val dismiss =  listener?.onOKClick(it, inputInfo.toTypedArray(), "type_vcard")

                if (dismiss == true) {
                    dismiss()
                }
            }


            addRecordBtn.setOnClickListener {

                prepareInputInfo()

                if(isInputError()){
                    setError()
                    return@setOnClickListener
                }

                prepareInputInfo()

                mAddRecordListener?.onAddRecord(it, inputInfo.toTypedArray(), "type_vcard")
                dismiss()
            }
        }


    }

    // Fields are collected in the order: name, company, phone, email
    private fun prepareInputInfo(){
        val name = binding.nameEt.text.toString()
        val company = binding.companyEt.text.toString()
        val phone = binding.phoneTv.text.toString()
        val email = binding.emailEt.text.toString()

        inputInfo.clear()
        inputInfo.add(name)
        inputInfo.add(company)
        inputInfo.add(phone)
        inputInfo.add(email)
    }

    /**
     * Company and email may be empty; only an empty name or phone counts as an error.
     */
    fun isInputError(): Boolean{
        return binding.nameEt.text?.toString().isNullOrEmpty()
                || binding.phoneTv.text?.toString().isNullOrEmpty()
    }

    fun setError(){
        if(binding.nameEt.text?.toString().isNullOrEmpty()){
            binding.nameInputLabel.error = getString(R.string.input_empty)
        }

        if(binding.phoneTv.text?.toString().isNullOrEmpty()){
            binding.phoneInputLabel.error = getString(R.string.input_empty)
        }
    }
}
