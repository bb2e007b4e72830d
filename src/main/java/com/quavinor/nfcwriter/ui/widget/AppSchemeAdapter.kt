/*
 * Binds AppScheme items into the same single-text row layout used for app names, showing each
 * scheme's schemeName. This adapter adds no click handling.
 */
package com.quavinor.nfcwriter.ui.widget

import android.view.LayoutInflater
import android.view.ViewGroup

import com.quavinor.nfcwriter.bean.AppScheme
import com.quavinor.nfcwriter.databinding.ItemAppNameBinding
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder

class AppSchemeAdapter : BaseAdapter<AppScheme, ItemAppNameBinding>() {
    override fun onBindingData(holder: BaseHolder<ItemAppNameBinding>, t: AppScheme, position: Int) {
        holder.viewBinding.tvAppName.text = t.schemeName
    }

    override fun onBindingView(viewGroup: ViewGroup, viewType: Int): ItemAppNameBinding {
        // Rows are inflated without attaching, so the RecyclerView adds them itself using the
        // parent's layout params.
        return ItemAppNameBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }
}
