/*
 * Dialog that collects a device type from a single-selection chip group and a Bluetooth MAC
 * address, inserting colons as the user types, then hands both to an OnOKClickListener as a string
 * array. The checked chip's index is kept in selectedDeviceTypeIndex and looked up in
 * xiaomiDeviceTypes, so the xiaomi_device_array resource must list types in the same order.
 * Callers can check isInputError and call setError to show validation messages on the MAC field.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher

import com.google.android.material.chip.Chip
import com.quavinor.core.extension.getString
import com.quavinor.core.extension.isValidMacAddress
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.DialogConnectToMiBinding
import com.quavinor.nfcwriter.nfc.xiaomi.HandoffAppData

class ConnectToXiaomiDialog(context: Context) : DefaultDialog<DialogConnectToMiBinding>(context) {
    /**
     * Indexed by chip position, so it needs at least as many entries as xiaomi_device_array has
     * chips.
     */
    private val xiaomiDeviceTypes = arrayOf(
        HandoffAppData.DeviceType.TV,
        HandoffAppData.DeviceType.PAD,
        HandoffAppData.DeviceType.PC,
        HandoffAppData.DeviceType.CAR
    )
    /**
     * Starts at 0 to match the first chip, which initView checks.
     */
    var selectedDeviceTypeIndex = 0
    var listener: OnOKClickListener? = null
    override fun initViewBinding() = DialogConnectToMiBinding.inflate(layoutInflater)
    override fun initView() {
        val xiaomiDevices = context.resources.getStringArray(R.array.xiaomi_device_array)
        binding.deviceGroup.isSelectionRequired = true
        binding.deviceGroup.isSingleSelection = true
        xiaomiDevices.forEachIndexed { index, type ->
            val chip = layoutInflater.inflate(R.layout.chip_item_choice, binding.deviceGroup, false) as Chip
            chip.text = type
            chip.isCloseIconVisible = false
            if (index == 0) {
                // Ensures an initial selection
                chip.isChecked = true
            }
            binding.deviceGroup.addView(chip)
        }

        binding.layoutTopBar.dialogTitleTv.text = context.getString(R.string.hand_off_xiaomi)
        binding.layoutTopBar.closeBtn.setOnClickListener {
            dismiss()
        }
        // Holds the last seen text so that afterTextChanged can tell a deletion from an insertion.
        var previous: String? = null
        // mac address: insert ':' separators while typing
        binding.macEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // When the text got shorter, the change is only recorded and no colon is inserted,
                // so deleting a colon does not re-add it at once.
                if ((previous?.length ?: 0) > (editable?.toString()?.length ?: 0)) {
                    previous = editable?.toString()
                    return
                }
                // After each pair of hex digits a colon is appended: "AB" becomes "AB:", and
                // "AB:CD" becomes "AB:CD:", up to the fifth colon at length 14, which leaves two
                // digits for a 17-character address. The append fires this watcher again at
                // lengths that match no branch.
                when (editable?.length) {
                    2 -> {
                        editable.append(":")
                    }
                    5 -> {
                        editable.append(":")
                    }
                    8 -> {
                        editable.append(":")
                    }
                    11 -> {
                        editable.append(":")
                    }
                    14 -> {
                        editable.append(":")
                    }
                    else -> {}
                }
                previous = editable?.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Validation runs on every change, so the error shows while the address is still
                // being typed. A valid address sets the error text to empty.
                if (s?.toString()?.isValidMacAddress() != true) {
                    binding.layoutBltMac.error = getString(R.string.mac_error)
                } else {
                    binding.layoutBltMac.error = ""
                }
            }
        })
        binding.submitBtn.setOnClickListener {
            // The order is type value, MAC text, then the literal "true". The handler does not
            // validate the MAC itself; isInputError is available for that.
            val data = arrayOf(
                xiaomiDeviceTypes[selectedDeviceTypeIndex].value.toString(), // device type
                binding.macEt.text.toString(), // device mac address
                "true"
            )
            listener?.onOKClick(it, data, "type_connect_to_xiaomi")
        }
        // With selection required and single selection set, checkedIds holds one id, and that
        // chip's child index becomes the device type index.
        binding.deviceGroup.setOnCheckedStateChangeListener { group, checkedIds ->
            selectedDeviceTypeIndex = group.indexOfChild(group.findViewById(checkedIds[0]))
        }
    }

    fun isInputError(): Boolean {
        // Null text counts as an input error.
        return !(binding.macEt.text?.toString()?.isValidMacAddress() ?: false)
    }

    fun setError(err: String) {
        binding.layoutBltMac.error = err
    }

}
