/*
 * Shows AboutMeItem rows in a BaseAdapter list: onBindingView inflates each row's binding, and
 * onBindingData fills in the title and content.
 */
package com.quavinor.nfcwriter.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavinor.nfcwriter.bean.AboutMeItem
import com.quavinor.nfcwriter.databinding.ItemAbloutMeBinding
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder

class AboutMeAdapter : BaseAdapter<AboutMeItem, ItemAbloutMeBinding>() {
    override fun onBindingData(holder: BaseHolder<ItemAbloutMeBinding>, t: AboutMeItem, position: Int) {
        holder.viewBinding.itemAboutMeTitle.text = t.title
        // Null or empty content shows as an empty string, so the !! only runs once isEmpty has
        // ruled out null.
        holder.viewBinding.itemAboutMeContent.text = if(TextUtils.isEmpty(t.content)){ "" } else { t.content!!}
    }

    override fun onBindingView(viewGroup: ViewGroup, viewType: Int): ItemAbloutMeBinding {
        // Passing the parent with false gives the row its layout params without attaching it yet.
        val binding = ItemAbloutMeBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return binding
    }
}
