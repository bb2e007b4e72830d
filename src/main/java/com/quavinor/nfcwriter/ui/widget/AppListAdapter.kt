/*
 * Shows installed packages as rows with label, package name and icon, each loaded at bind time
 * through the PackageManager of the row's context. Row taps go to an optional OnAppSelectListener
 * along with the tapped position and package name.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.ViewGroup

import com.quavinor.nfcwriter.databinding.ItemAppListBinding
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder

class AppListAdapter : BaseAdapter<PackageInfo, ItemAppListBinding>() {
    var listener: OnAppSelectListener? = null
    fun setOnAppSelectListener(listener: OnAppSelectListener) {
        this.listener = listener
    }

    override fun onBindingData(
        holder: BaseHolder<ItemAppListBinding>,
        t: PackageInfo,
        position: Int
    ) {
        val context = holder.viewBinding.iconIv.context
        val packageManager: PackageManager = context.packageManager
        // When applicationInfo is null, the label and the icon below both become null, so the text
        // and image views are left empty.
        holder.viewBinding.appNameTv.text = t.applicationInfo?.loadLabel(packageManager)
        holder.viewBinding.packageNameTv.text = t.packageName
        val drawable = t.applicationInfo?.loadIcon(packageManager)
        holder.viewBinding.iconIv.setImageDrawable(drawable)
        // The click listener is reset on every bind so that a recycled holder reports the position
        // and package of the item now bound to it.
        holder.itemView.setOnClickListener {
            listener?.onSelected(it, position, t.packageName)
        }
    }

    override fun onBindingView(viewGroup: ViewGroup, viewType: Int): ItemAppListBinding {
        return ItemAppListBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }
}
