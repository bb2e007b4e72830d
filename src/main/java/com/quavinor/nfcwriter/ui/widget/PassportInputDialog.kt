/*
 * Collects a passport number, a birth date and an expiry date in a dialog, and hands them to a
 * PassportFinishInputListener. Typing in any of the three fields re-runs isInputFinish, which
 * enables or disables the OK button. The two date fields are filled through a Material date picker
 * hosted by the given fragment. Each picked date is kept twice: the picker's display text goes
 * into the field, and a yyMMdd string formatted in UTC is stored for the listener.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.quavinor.core.extension.getString
import com.quavinor.core.util.TimeUtils
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.DialogPassportInputBinding
import java.util.TimeZone

class PassportInputDialog(context: Context, var fragment: Fragment) :
    DefaultDialog<DialogPassportInputBinding>(context) {

    private var mListener: PassportFinishInputListener? = null
    private var mBirthDay: String? = null
    private var mExpireDay: String? = null

    /**
     * Shared by all three fields. Only text changes update the OK button, so its first state comes
     * from the layout.
     */
    private val textEditListener: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            checkSubmitBtnShouldEnable()
        }

        override fun afterTextChanged(s: Editable?) {
            checkSubmitBtnShouldEnable()
        }

    }


    override fun initViewBinding(): DialogPassportInputBinding {
        return DialogPassportInputBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.headerLayout.closeBtn.setOnClickListener {
            dismiss()
        }

        binding.headerLayout.dialogTitleTv.text = getString(R.string.input_passport_info)

        binding.etPassportNo.addTextChangedListener(textEditListener)
        binding.etBirthday.addTextChangedListener(textEditListener)
        binding.etExpiredDate.addTextChangedListener(textEditListener)

        binding.etBirthday.setOnClickListener {
            showDatePicker(true)
        }

        binding.etExpiredDate.setOnClickListener {
            showDatePicker(false)
        }

        binding.okBtn.setOnClickListener {
            // Does not dismiss the dialog, so closing is left to the listener. A date that was
            // never picked is sent as an empty string.
            mListener?.onFinishInput(
                binding.etPassportNo.text.toString(),
                mBirthDay ?: "",
                mExpireDay ?: ""
            )
        }

    }

    fun setOnFinishInputListener(listener: PassportFinishInputListener) {
        mListener = listener
    }

    /**
     * Builds a new picker on each click and shows it in the fragment's child fragment manager, so
     * the fragment must be attached. The flag picks which field and which stored value receive the
     * choice.
     */
    private fun showDatePicker(birthDay: Boolean) {
        val dateBuilder = MaterialDatePicker.Builder.datePicker()
        dateBuilder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)

        val picker = dateBuilder.build()
        picker.show(fragment.childFragmentManager, picker.toString())
        picker.addOnPositiveButtonClickListener {
            if (birthDay) {
                binding.etBirthday.setText(picker.headerText)
                // The picker's selection is UTC milliseconds at the start of the chosen day, so
                // formatting in UTC keeps that day, while a local zone west of UTC would give the
                // day before.
                mBirthDay = TimeUtils.format(it, "yyMMdd", timeZone = TimeZone.getTimeZone("UTC"))
            } else {
                binding.etExpiredDate.setText(picker.headerText)
                mExpireDay = TimeUtils.format(it, "yyMMdd", timeZone = TimeZone.getTimeZone("UTC"))
            }
        }
    }

    private fun checkSubmitBtnShouldEnable() {
        binding.okBtn.isEnabled = isInputFinish()
    }

    fun isInputFinish(): Boolean {
        return binding.etPassportNo.text?.isNotEmpty() == true
                && binding.etExpiredDate.text?.isNotEmpty() == true
                && binding.etBirthday.text?.isNotEmpty() == true
    }


}
