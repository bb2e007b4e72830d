/*
 * Collects a Wi-Fi network's SSID, password and encryption type in a dialog, with the type picked
 * from single-select chips built from the wifi_encrypt_type string array. The chip group's
 * listener keeps auth up to date. Each of the two buttons rebuilds inputInfo through getInputInfo
 * and passes it as an array, tagged "type_wifi", to its own listener. OK dismisses only when its
 * listener returns true. Add-record first requires a non-empty SSID, otherwise it shows an error
 * and stays open.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context
import com.google.android.material.chip.Chip
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.DialogInputWifiBinding

class WifiInputDialog(context: Context) : DefaultDialog<DialogInputWifiBinding>(context) {
    var listener: OnOKClickListener? = null
    var mAddRecordListener: OnAddRecordListener? = null
    private val inputInfo = ArrayList<String>()
    /**
     * Holds the text of the checked chip. It stays null only if the string array is empty, and in
     * that case getInputInfo leaves out the last two entries.
     */
    private var auth: String? = null

    override fun initViewBinding(): DialogInputWifiBinding {
        return DialogInputWifiBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val authArray = context.resources.getStringArray(R.array.wifi_encrypt_type)
        // Keeping exactly one chip checked is what lets the listener below read checkedIds[0].
        binding.cryptTypeReflowGroup.isSelectionRequired = true
        binding.cryptTypeReflowGroup.isSingleSelection = true
        for ((i, s) in authArray.withIndex()) {
            // Inflated with attachToRoot false so each chip can be configured before it is added
            // to the group.
            layoutInflater.inflate(
                R.layout.chip_item_choice,
                binding.cryptTypeReflowGroup,
                false
            ).apply {
                this as Chip
                text = s
                isCloseIconVisible = false
                setOnCloseIconClickListener {
                }
                // The checked-state listener is attached only after this loop, so auth is seeded
                // here directly for the default first chip.
                if (i == 0) {
                    isChecked = true
                    auth = text.toString()
                }
                binding.cryptTypeReflowGroup.addView(this)
            }
        }
        binding.cryptTypeReflowGroup.setOnCheckedStateChangeListener { group, checkedIds ->
            auth = group.findViewById<Chip>(
                checkedIds[0]
            ).text.toString()
        }
        binding.headerLayout.dialogTitleTv.text = getString(R.string.input_wifi_title)

        binding.okBtn.setOnClickListener {
            getInputInfo()
            // A null result, when no listener is set, counts as not true, so the dialog stays
            // open. No SSID check is done here; the listener decides.
            val result = listener?.onOKClick(it, inputInfo.toTypedArray(), "type_wifi")
            if (result == true) {
                dismiss()
            }
        }
        binding.addRecordBtn.setOnClickListener {
            getInputInfo()
            // Only this path reaches dismiss. The error branch returns first, keeping the dialog
            // open.
            if (!isInputError()) {
                mAddRecordListener?.onAddRecord(
                    it,
                    inputInfo.toTypedArray(),
                    "type_wifi"
                )
            } else {
                binding.ssidInputLayout.error = getString(R.string.input_empty)
                return@setOnClickListener
            }
            dismiss()
        }
    }

    /**
     * Rebuilt on every click in the order SSID, password, auth type (left empty), encryption type;
     * the last two are dropped when no type is chosen.
     */
    private fun getInputInfo() {
        val ssid = "${binding.ssidEt.text}"
        val psw = "${binding.pswEt.text}"
        inputInfo.clear()
        inputInfo.add(ssid);
        inputInfo.add(psw)
        auth?.let {
            inputInfo.add("")
            inputInfo.add(auth!!)
        }
    }

    /**
     * Null or "" gives true, but " " gives false because blank text is not trimmed.
     */
    fun isInputError(): Boolean {
        return binding.ssidEt.text?.toString().isNullOrEmpty()
    }

    /**
     * Sets the same empty-SSID error as the add-record button and never clears an earlier one.
     */
    fun setError() {
        if (binding.ssidEt.text?.toString().isNullOrEmpty()) {
            binding.ssidInputLayout.error = getString(R.string.input_empty)
        }
    }

}
