/*
 * Binds a list of AppInfo items into recycler rows that show only each item's name, inflating a
 * fresh ItemAppNameBinding for every row the list creates.
 */
package com.quavinor.nfcwriter.ui.widget

import android.view.LayoutInflater
import android.view.ViewGroup

import com.quavinor.nfcwriter.bean.AppInfo
import com.quavinor.nfcwriter.databinding.ItemAppNameBinding
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder

class AppAdapter : BaseAdapter<AppInfo, ItemAppNameBinding>() {
    override fun onBindingData(holder: BaseHolder<ItemAppNameBinding>, t: AppInfo, position: Int) {
        holder.viewBinding.tvAppName.text = t.name
    }

    override fun onBindingView(viewGroup: ViewGroup, viewType: Int): ItemAppNameBinding {
        // Passing attachToRoot false leaves attaching the row to the RecyclerView, while the
        // parent still supplies its layout params.
        return ItemAppNameBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }
}
