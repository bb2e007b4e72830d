/*
 * Binds each NdefTypeInfo to a list item showing its name and icon, and uses the item's own
 * listener for clicks. Colours cycle through a fixed palette by adapter position, so neighbouring
 * items differ and the pattern repeats every ten rows.
 */
package com.quavinor.nfcwriter.ui.main.write

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.ViewCompat

import com.quavinor.core.extension.getColor
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.NdefTypeInfo
import com.quavinor.nfcwriter.databinding.ItemNdefWriteTypeBinding
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder

class WriteItemAdapter : BaseAdapter<NdefTypeInfo, ItemNdefWriteTypeBinding>() {

    /**
     * Ten rows of [strong colour, light colour]; the row is chosen by position modulo the row
     * count, so position 12 uses row 2, the purple pair.
     */
    private val bgColorMap: Array<Array<Int>> = arrayOf(
        arrayOf(R.color.primary_blue, R.color.light_blue),
        arrayOf(R.color.primary_low_blue, R.color.light_low_blue),
        arrayOf(R.color.primary_purple, R.color.light_purple),
        arrayOf(R.color.primary_pink, R.color.light_pink),
        arrayOf(R.color.primary_green, R.color.light__green),
        arrayOf(R.color.primary_yellow, R.color.light_yellow),
        arrayOf(R.color.primary_red, R.color.light_red),
        arrayOf(R.color.primary_dim_blue, R.color.light_dim_blue),
        arrayOf(R.color.primary_low_green, R.color.light_low_green),
        arrayOf(R.color.primary_orange, R.color.light_orange),
    )

    override fun onBindingData(holder: BaseHolder<ItemNdefWriteTypeBinding>, t: NdefTypeInfo, position: Int) {
        holder.viewBinding.appNameTv.text = t.name
        holder.itemView.setOnClickListener(t.listener)

        // The light colour of the row tints the icon's background layout.
        ViewCompat.setBackgroundTintList(
            holder.viewBinding.imgLayout,
            ColorStateList.valueOf(getColor(bgColorMap[position % bgColorMap.size][1]))
        )

        // Items without an icon fall back to ic_android_green; whichever icon is shown is tinted
        // with the row's strong colour.
        holder.viewBinding.iconIv.setImageResource(t.icon ?: R.drawable.ic_android_green)
        holder.viewBinding.iconIv.imageTintList =
            ColorStateList.valueOf(getColor(bgColorMap[position % bgColorMap.size][0]))
    }

    /**
     * The parent is passed only for layout parameters; attachToRoot is false, so the view is not
     * added to the parent here.
     */
    override fun onBindingView(viewGroup: ViewGroup, viewType: Int): ItemNdefWriteTypeBinding {
        return ItemNdefWriteTypeBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup, false
        )
    }
}
