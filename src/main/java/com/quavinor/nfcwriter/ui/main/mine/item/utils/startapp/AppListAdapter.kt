/*
 * Shows AppPackageInfo entries through BaseAdapter, inflating one ItemAppDetailBinding per row and
 * filling its icon and name. Tapping a row passes that entry to appSelectListener.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils.startapp

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavinor.nfcwriter.bean.AppPackageInfo
import com.quavinor.nfcwriter.databinding.ItemAppDetailBinding
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder

class AppListAdapter :
    BaseAdapter<AppPackageInfo, ItemAppDetailBinding>() {

    /**
     * Set by the owner to receive the tapped entry; while it is null, taps do nothing.
     */
    var appSelectListener: ((AppPackageInfo) -> Unit)? = null

    override fun onBindingView(
        viewGroup: ViewGroup,
        viewType: Int
    ): ItemAppDetailBinding {
        return ItemAppDetailBinding.inflate(
            LayoutInflater.from(viewGroup.context), viewGroup, false
        )
    }

    override fun onBindingData(
        holder: BaseHolder<ItemAppDetailBinding>,
        t: AppPackageInfo,
        position: Int
    ) {

        holder.viewBinding.apply {
            appImg.setImageResource(t.resId)
            appName.text = t.appName
            // The click listener is replaced on every bind, so a reused row reports the entry it
            // was most recently bound to.
            holder.itemView.setOnClickListener {
                appSelectListener?.invoke(t)
            }

        }


    }

}
