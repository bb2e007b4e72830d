package com.quavinor.nfcwriter.ui.user.userinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.quavinor.nfcwriter.bean.SimpleItem
import com.quavinor.nfcwriter.databinding.ItemUserInfoBinding
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder

class UserInfoAdapter : BaseAdapter<SimpleItem, ItemUserInfoBinding>(){
    override fun onBindingData(holder: BaseHolder<ItemUserInfoBinding>, t: SimpleItem, position: Int) {
        holder.viewBinding.tvTitle.text = t.itemName
        // Any value containing "http" anywhere is loaded as an image. A null value fails this test
        // and falls through to the text branch.
        if(t.itemValue?.contains("http") == true){
            Glide.with(holder.itemView.context).load(t.itemValue).into(holder.viewBinding.img)
            // Both branches set both visibilities, because a recycled holder may still show the
            // other row type's views.
            holder.viewBinding.tvValue.visibility = View.GONE
            holder.viewBinding.img.visibility = View.VISIBLE
        }else{
            holder.viewBinding.tvValue.text = t.itemValue
            holder.viewBinding.tvValue.visibility = View.VISIBLE
            holder.viewBinding.img.visibility = View.GONE
        }
    }

    override fun onBindingView(viewGroup: ViewGroup, viewType: Int): ItemUserInfoBinding {
        return ItemUserInfoBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }
}
