/*
 * Fills one row per UnSupportCardInfo with the tag's raw attributes: UID, SAK, ATQA and memory. It
 * also shows three forms of the UID produced by NfcUtils, the read-only and writable flags, and
 * the supported and RF technology lists.
 */
package com.quavinor.nfcwriter.ui.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.UnSupportCardInfo
import com.quavinor.nfcwriter.databinding.ItemUnsupportCardBinding
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder
import com.quavinor.nfcwriter.utils.NfcUtils

class UnSupportCardAdapter : BaseAdapter<UnSupportCardInfo, ItemUnsupportCardBinding>() {

    override fun onBindingData(
        holder: BaseHolder<ItemUnsupportCardBinding>,
        t: UnSupportCardInfo,
        position: Int
    ) {
        holder.viewBinding.tvIdValue.text = t.cardNO //ID
        holder.viewBinding.tvSakValue.text = t.sak //SAK
        holder.viewBinding.tvAtqaValue.text = t.atqa //ATQA
        holder.viewBinding.tvMemoryValue.text = t.memory //容量
        holder.viewBinding.tvIdNumValue.text = NfcUtils.uid2PhysicId(t.cardNO) //iD号
        // The second argument to uid2BytesPhysicId is 2 here and 3 in the next row, so the same
        // UID is converted twice with different arguments.
        holder.viewBinding.tvIdNum2Value.text = NfcUtils.uid2BytesPhysicId(t.cardNO, 2) //iD号(2)
        holder.viewBinding.tvIdNum3Value.text = NfcUtils.uid2BytesPhysicId(t.cardNO, 3) //iD号(3)
        // Each nullable flag maps to one of three strings: true gives yes, false gives no, and
        // null gives unknown.
        holder.viewBinding.tvReadableValue.text = getString(if (t.canReadOnly == true) R.string.yes else if (t.canReadOnly == false) R.string.no else R.string.unKnow) //只读
        holder.viewBinding.tvWritableValue.text = getString(if (t.writeAble == true) R.string.yes else if (t.writeAble == false) R.string.no else R.string.unKnow) //可写
        holder.viewBinding.tvTechListValue.text = t.supportTechList //支持技术
        holder.viewBinding.tvRfTechValue.text = t.rfTech //高频技术
    }

    override fun onBindingView(
        viewGroup: ViewGroup,
        viewType: Int
    ): ItemUnsupportCardBinding {
        return ItemUnsupportCardBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }

}
