/*
 * Shows one bank card per list row by filling an ItemBandCardBinding from a BankCardInfo. The
 * adapter inflates the row binding, and the bind step writes validity dates, a spaced card number,
 * network logo, bank icon, background, card type and AID text into it. Logos and backgrounds come
 * from drawables or from the app assets via Glide. A companion helper hands out a random
 * background file name.
 */
package com.quavinor.nfcwriter.ui.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.quavinor.core.extension.getString
import com.quavinor.core.util.TimeUtils
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.BankCardInfo
import com.quavinor.nfcwriter.databinding.ItemBandCardBinding
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder
import com.quavinor.nfcwriter.utils.extension.copyText

class BandCardDetailAdapter : BaseAdapter<BankCardInfo, ItemBandCardBinding>() {
    /**
     * Keys are upper case because lookups upper-case bankOrganization first, so "Visa" and "visa"
     * both match; a null or unlisted organization hides the logo.
     */
    private val organizationMap = mapOf(
        "UNIONPAY" to R.drawable.img_unionpay,
        "VISA" to R.drawable.img_visa,
        "MASTER CARD" to R.drawable.img_mastercard,
        "AMERICAN EXPRESS" to R.drawable.amex,
        "JCB" to R.drawable.jcb,
        "GELDKARTE/ZKA" to R.drawable.geldkarte)


    override fun onBindingView(viewGroup: ViewGroup, viewType: Int): ItemBandCardBinding {
        return ItemBandCardBinding.inflate(
            LayoutInflater.from(viewGroup.context), viewGroup, false
        )
    }

    override fun onBindingData(holder: BaseHolder<ItemBandCardBinding>, t: BankCardInfo, position: Int) {
        // A null validData is formatted as timestamp 0, so a date is always shown, never blank.
        holder.viewBinding.tvCardValid.text =
            "VALID ${TimeUtils.format(t.validData ?: 0L, "MM/yy")}"
        // Adds a space after every group of four characters: "1234567812345678" becomes "1234 5678
        // 1234 5678 " with a trailing space, and a trailing group shorter than four is left as is.
        val cardNum = t.bankCarNumber?.replace("(.{4})".toRegex(), "$1 ")
        holder.viewBinding.tvCardNumber.text = cardNum

        if (organizationMap.containsKey(t.bankOrganization?.uppercase())) {
            holder.viewBinding.ivBankOrganization.setImageResource(
                organizationMap[t.bankOrganization?.uppercase()]!!
            )
            holder.viewBinding.ivBankOrganization.visibility = View.VISIBLE
        } else {
            holder.viewBinding.ivBankOrganization.visibility = View.GONE
        }
        // The icon is loaded only when a name exists, from the card_logo folder in the app assets.
        if (!t.bankIcon.isNullOrEmpty()) {
            Glide.with(holder.itemView.context)
                .load("file:///android_asset/card_logo/${t.bankIcon}")
                .into(holder.viewBinding.ivBandLogo)
        }

        holder.viewBinding.tvBankName.text = t.bankName
        // A non-null bankBgRes is read from the bank_bg assets folder; otherwise the bundled
        // band_card_1 drawable is shown.
        if (t.bankBgRes != null) {
            Glide.with(holder.itemView.context)
                .load("file:///android_asset/bank_bg/${t.bankBgRes}")
                .into(holder.viewBinding.ivCardBg)
        } else {
            holder.viewBinding.ivCardBg.setImageResource(R.drawable.band_card_1)
        }
        holder.viewBinding.tvCardValidValue.text =
            TimeUtils.format(t.validData ?: 0L, "yyyy-MM-dd")
        if (!t.bankCardType.isNullOrEmpty()) {
            // DEBIT is tested first, so a type holding both words shows the debit label; a type
            // holding neither leaves the view text unchanged.
            if (t.bankCardType!!.uppercase().contains("DEBIT")) {
                holder.viewBinding.tvCardTypeValue.text = getString(R.string.debit_card)
            } else if (t.bankCardType!!.uppercase().contains("CREDIT")) {
                holder.viewBinding.tvCardTypeValue.text = getString(R.string.credit_card)
            }
        }
        holder.viewBinding.tvCardOrganizationValue.text = t.bankOrganization
        // Strips square brackets only, so "[A000]" shows as "A000".
        holder.viewBinding.tvCardAidValue.text = t.aid?.replace("[", "")?.replace("]", "")
        // Tapping the card number copies its displayed text, spaces included.
        holder.viewBinding.tvCardNumber.setOnClickListener { holder.viewBinding.tvCardNumber.copyText() }
    }

    companion object {
        private val cardBgList = listOf(
            "band_card_1.png",
            "band_card_2.png",
            "band_card_3.png",
            "band_card_4.png",
            "band_card_5.png",
            "band_card_6.png",
        )

        /**
         * Picks one of the six listed file names at random on each call, so repeated calls can
         * return the same name.
         */
        fun getRandomCardBg(): String = cardBgList.random()
    }
}
