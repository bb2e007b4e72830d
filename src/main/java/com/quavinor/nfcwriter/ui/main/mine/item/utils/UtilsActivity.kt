/*
 * Shows three tool entries in a three-column grid. Each entry is a SimpleItem whose click listener
 * launches its own activity. The list is built once in initView and submitted to UtilsAdapter,
 * which binds each cell's name, icon and listener.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.quavinor.core.extension.lunchActivity
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.SimpleItem
import com.quavinor.nfcwriter.databinding.ActivityUtilsBinding
import com.quavinor.nfcwriter.databinding.ItemUtilsBinding
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder
import com.quavinor.nfcwriter.ui.base.BaseViewModel
import com.quavinor.nfcwriter.ui.main.extension.dynamiclabel.DynamicLabelActivity
import com.quavinor.nfcwriter.ui.main.mine.item.datasync.DataSyncActivity
import com.quavinor.nfcwriter.ui.main.mine.item.utils.datatransfer.DataConversionActivity

/**
 * Tools row of the Mine tab: the tool screens that have no other entry.
 */
class UtilsActivity : BaseActivity<ActivityUtilsBinding, BaseViewModel>() {

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        mBinding.topBarLayout.defaultToolBarTitle.text = getString(R.string.tools)
        val adapter = UtilsAdapter()
        // A span count of 3 puts the three entries in a single row.
        mBinding.utilListRv.layoutManager = GridLayoutManager(this, 3)
        mBinding.utilListRv.adapter = adapter
        // Each listener lambda captures this activity as the context passed to lunchActivity.
        adapter.submitList(
            listOf(
                SimpleItem(getString(R.string.data_transfer),
                    { lunchActivity(this, DataConversionActivity::class.java) }, R.drawable.ic_math),
                SimpleItem(getString(R.string.tv_data_sync),
                    { lunchActivity(this, DataSyncActivity::class.java) }, R.drawable.ic_data_sync),
                SimpleItem("动态NFC标签",
                    { lunchActivity(this, DynamicLabelActivity::class.java) }, R.drawable.ic_nfc_tag)
            )
        )
    }

    /**
     * A nested class rather than an inner one, so it holds no activity reference. Everything it
     * shows and does comes from the item it binds.
     */
    class UtilsAdapter : BaseAdapter<SimpleItem, ItemUtilsBinding>() {
        override fun onBindingView(viewGroup: ViewGroup, viewType: Int): ItemUtilsBinding =
            ItemUtilsBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

        override fun onBindingData(holder: BaseHolder<ItemUtilsBinding>, item: SimpleItem, position: Int) {
            holder.viewBinding.itemNameTv.text = item.itemName
            // A null iconRes passes 0 to setImageResource, which leaves the cell without an image.
            holder.viewBinding.itemIcIv.setImageResource(item.iconRes ?: 0)
            // The listener is set again on every bind, so a recycled cell drops the previous
            // item's action.
            holder.itemView.setOnClickListener(item.listener)
        }
    }
}
