/*
 * Dialog that lists paired Bluetooth devices as "name (address)" strings, or shows a tip instead
 * when none come back. A listener set before initView is passed to the BluetoothListAdapter
 * together with this dialog, so tapping a row reports the chosen address and closes the dialog.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.DialogBltBinding
import com.quavinor.nfcwriter.utils.BluetoothUtils

class BltSelectDialog(var mContext: Context) : DefaultDialog<DialogBltBinding>(mContext) {
    private var onAppSelectListener: OnAppSelectListener? = null
    private lateinit var adapter: BluetoothListAdapter

    override fun initViewBinding() = DialogBltBinding.inflate(layoutInflater)
    /**
     * Returns the dialog for chaining. The listener is only read inside initView, so setting it
     * after that point never reaches the adapter.
     */
    fun setOnAppSelectListener(listener: OnAppSelectListener): BltSelectDialog {
        this.onAppSelectListener = listener
        return this
    }

    override fun initView() {
        binding.headerLayout.dialogTitleTv.text = getString(R.string.select_blt_mac)
        adapter = BluetoothListAdapter()
        binding.rvSelectedBlt.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        onAppSelectListener?.run {
            adapter.setOnAppSelectListener(this, this@BltSelectDialog)
        }
        binding.rvSelectedBlt.adapter = adapter
        // A null result and an empty result both lead to the tip branch.
        val blts = BluetoothUtils.getPairedDevices(context)
        if (blts.isNullOrEmpty()) {
            binding.bltTipsTv.visibility = View.VISIBLE
            binding.rvSelectedBlt.visibility = View.GONE
        } else {
            binding.bltTipsTv.visibility = View.GONE
            binding.rvSelectedBlt.visibility = View.VISIBLE
            // Each entry is formatted so that BluetoothListAdapter can later cut the address out
            // of the last pair of parentheses.
            adapter.submitList(BluetoothUtils.getPairedDevices(context)?.map {
                "${it.name} (${it.address})"
            })
        }

    }
}
