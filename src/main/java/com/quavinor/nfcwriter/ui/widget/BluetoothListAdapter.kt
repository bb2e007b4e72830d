/*
 * Shows plain strings, one per row. On a tap it takes the text between the last "(" and the last
 * ")" as a MAC address, reports it to the listener and dismisses the owning dialog.
 */
package com.quavinor.nfcwriter.ui.widget

import android.view.LayoutInflater
import android.view.ViewGroup

import com.quavinor.nfcwriter.databinding.ItemSimpleTextBinding
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder

class BluetoothListAdapter : BaseAdapter<String, ItemSimpleTextBinding>() {
    var listener: OnAppSelectListener? = null
    var mDialog: BltSelectDialog? = null
    /**
     * Both fields are optional. With neither set, a tap only parses the text.
     */
    fun setOnAppSelectListener(listener: OnAppSelectListener, dialog: BltSelectDialog) {
        this.listener = listener
        mDialog = dialog
    }

    override fun onBindingData(
        holder: BaseHolder<ItemSimpleTextBinding>,
        t: String,
        position: Int
    ) {
        holder.viewBinding.infoTv.text = t
        holder.itemView.setOnClickListener {
            var mac = t
            if (mac.contains("(") && mac.contains(")")) {
                // The address is the last parenthesised part; the device name may contain parentheses too
                val start = mac.lastIndexOf("(") + 1
                val end = mac.lastIndexOf(")")
                // For example, "Buds (A) (11:22)" yields "11:22". "x ()" yields an empty string.
                // In "a) b(" the last ")" comes before the last "(", so the whole text is passed
                // on unchanged.
                if (start <= end) {
                    mac = mac.substring(start, end)
                }
            }
            listener?.onSelected(it, position, mac)
            // The dialog is dismissed only after the listener has received the address.
            mDialog?.dismiss()
        }
    }

    override fun onBindingView(viewGroup: ViewGroup, viewType: Int): ItemSimpleTextBinding {
        return ItemSimpleTextBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }
}
