/*
 * Bottom-sheet form that collects an email address, subject and body and checks that the address
 * is not empty. It forwards the three values as a string array tagged "type_email" to the listener
 * for the pressed button. Both buttons share prepareInputInfo, which refills the inputInfo buffer.
 * The OK path closes only when its listener returns true, while the add-record path always closes
 * after calling its listener.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.DialogEmailInputBinding

class EmailInputDialog(context: Context) : DefaultDialog<DialogEmailInputBinding>(context) {
    /**
     * After a successful prepareInputInfo this holds exactly three entries: email, subject and
     * content, in that order.
     */
    private val inputInfo = mutableListOf<String>()
    override fun initView() {
        binding.headerLayout.dialogTitleTv.text = getString(R.string.input_email_tips)
        binding.okBtn.setOnClickListener {
            val isOk = prepareInputInfo()
            if (!isOk) {
                binding.emailInputLabel.error = getString(R.string.input_error)
                return@setOnClickListener
            }
            // With no listener set, shouldClose is null and the dialog stays open.
            val shouldClose = listener?.onOKClick(it, inputInfo.toTypedArray(), "type_email")
            if (shouldClose == true) {
                dismiss()
            }
        }
        binding.addRecordBtn.setOnClickListener {
            if (prepareInputInfo()){
                mAddRecordListener?.onAddRecord(it, inputInfo.toTypedArray(), "type_email")
                dismiss()
            }else{
                // Replaces the input_error message that prepareInputInfo already set with
                // input_empty.
                setError()
            }
        }
    }

    private fun prepareInputInfo(): Boolean {
        val email = binding.emailEt.text.toString()
        val subject = binding.subjectTv.text.toString()
        val content = binding.contentEt.text.toString()
        // Only the address is required, so an empty subject and body are accepted. On failure the
        // buffer keeps its previous contents.
        if (email.isEmpty()) {
            binding.emailInputLabel.error = getString(R.string.input_error)
            return false
        }
        inputInfo.clear()
        inputInfo.add(email)
        inputInfo.add(subject)
        inputInfo.add(content)
        return true
    }

    var listener: OnOKClickListener? = null
    var mAddRecordListener: OnAddRecordListener? = null

    override fun initViewBinding(): DialogEmailInputBinding =
        DialogEmailInputBinding.inflate(layoutInflater)

    fun isInputError(): Boolean {
        return binding.emailEt.text.isNullOrEmpty()
    }

    fun setError() {
        binding.emailInputLabel.error = getString(R.string.input_empty)
        return
    }
}
