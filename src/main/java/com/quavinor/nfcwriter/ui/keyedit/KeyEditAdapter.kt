/*
 * Shows one key string per row and forwards taps to mListener. The delete icon calls onDelete, and
 * a tap on the rest of the row calls onEdit, each with that row's key.
 */
package com.quavinor.nfcwriter.ui.keyedit

import android.view.LayoutInflater
import android.view.ViewGroup

import com.quavinor.nfcwriter.databinding.ItemKeyEditBinding
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder

class KeyEditAdapter : BaseAdapter<String, ItemKeyEditBinding>() {
    /**
     * While this is null, both taps do nothing.
     */
    var mListener: OnEditClickListener? = null

    override fun onBindingData(holder: BaseHolder<ItemKeyEditBinding>, t: String, position: Int) {
        holder.viewBinding.keyTv.text = t
        holder.viewBinding.deleteIv.setOnClickListener {
            mListener?.onDelete(t)
        }
        holder.itemView.setOnClickListener {
            mListener?.onEdit(t)
        }
    }

    override fun onBindingView(viewGroup: ViewGroup, viewType: Int): ItemKeyEditBinding {
        return ItemKeyEditBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }
}
