/*
 * Binds the rows of the profile menu: each SimpleItem supplies a label, an icon and a click
 * listener, and the icon gets a colour pair chosen by the row's position. Each pair holds a
 * primary colour for the icon tint and a light colour for its background tint, and the pairs
 * repeat in a cycle through bgColorMap.
 */
package com.quavinor.nfcwriter.ui.main.mine

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.quavinor.core.extension.getColor
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.SimpleItem
import com.quavinor.nfcwriter.databinding.ItemSettingsBinding
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder

class MineAdapter : BaseAdapter<SimpleItem, ItemSettingsBinding>() {
    /**
     * Each inner array is [primary, light]; index 0 tints the icon and index 1 its background, so
     * every pair needs exactly two entries.
     */
    private val bgColorMap = arrayOf(
        arrayOf(R.color.primary_orange, R.color.light_orange),
        arrayOf(R.color.primary_blue, R.color.light_blue),
        arrayOf(R.color.primary_low_blue, R.color.light_low_blue),
        arrayOf(R.color.primary_yellow, R.color.light_yellow),
        arrayOf(R.color.primary_purple, R.color.light_purple),
        arrayOf(R.color.primary_green, R.color.light__green),
        arrayOf(R.color.primary_dim_blue, R.color.light_dim_blue),
        arrayOf(R.color.primary_low_green, R.color.light_low_green),

    )

    override fun onBindingData(holder: BaseHolder<ItemSettingsBinding>, t: SimpleItem, position: Int) {
        holder.viewBinding.tvItemName.text = t.itemName
        // A null iconRes becomes 0, which leaves the ImageView with no drawable instead of
        // failing.
        holder.viewBinding.iconIv.setImageResource(t.iconRes ?: 0)
        holder.itemView.setOnClickListener(t.listener)
        // The pair is picked by position modulo the eight pairs, so position 9 gives 9 % 8 = 1 and
        // reuses the blue pair of row 1; colours follow the row slot, not the item.
        ViewCompat.setBackgroundTintList(
            holder.viewBinding.iconIv, ColorStateList.valueOf(
                getColor(bgColorMap[position % bgColorMap.size][1])
            )
        )
        holder.viewBinding.iconIv.imageTintList = ColorStateList.valueOf(
            getColor(bgColorMap[position % bgColorMap.size][0])
        )
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row view itself.
     */
    override fun onBindingView(viewGroup: ViewGroup, viewType: Int): ItemSettingsBinding {
        val binding = ItemSettingsBinding.inflate(
            LayoutInflater.from(viewGroup.context), viewGroup, false
        )
        return binding
    }

}
