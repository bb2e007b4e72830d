/*
 * Binds a stored Passport to its detail item view: name, gender, dates, nationality, document
 * number, authentication results and the face image. Tapping download hands the image path to the
 * registered listener.
 */
package com.quavinor.nfcwriter.ui.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.quavinor.core.extension.getString
import com.quavinor.core.util.TimeUtils
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.Passport
import com.quavinor.nfcwriter.databinding.ItemPassportDetailBinding
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder
import java.io.File

/**
 * 护照详情：个人信息、人像与认证结果
 */
class PassportAdapter : BaseAdapter<Passport, ItemPassportDetailBinding>() {

    /**
     * Set by setOnPassportItemClickListener and null until then, in which case download taps do
     * nothing.
     */
    private var mListener: OnPassportItemClickListener? = null

    fun setOnPassportItemClickListener(listener: OnPassportItemClickListener) {
        mListener = listener
    }

    override fun onBindingData(holder: BaseHolder<ItemPassportDetailBinding>, item: Passport, position: Int) {
        holder.viewBinding.apply {
            // Joins last and first name; trim drops the stray space when either name is missing.
            tvNameResult.text = "${item.lastName.orEmpty()} ${item.firstName.orEmpty()}".trim()
            // 性别取 ICAO 9303 编码：1 男，2 女
            tvGenderResult.text = when (item.gender) {
                1 -> getString(R.string.man)
                2 -> "女"
                else -> getString(R.string.unKnow)
            }
            // Dates are stored as epoch milliseconds. A null date sets null text, so the field
            // shows empty.
            tvBirthdayResult.text = item.birthDay?.let { TimeUtils.format(it, "yyyy-MM-dd") }
            tvExpiredateResult.text = item.expiredDate?.let { TimeUtils.format(it, "yyyy-MM-dd") }
            tvCountryResult.text = item.nationality
            ppNoResult.text = item.cardNO
            passiveResult.text = item.passiveAuth
            chipResult.text = item.chipAuth
            // Glide loads the saved face file into the portrait; without a path the image view is
            // not touched.
            item.imgPath?.let { Glide.with(root.context).load(File(it)).into(ivPortrait) }
            // The tap does nothing when there is no saved image or no listener.
            ivDownload.setOnClickListener { item.imgPath?.let { mListener?.onDownload(it) } }
        }
    }

    override fun onBindingView(viewGroup: ViewGroup, viewType: Int): ItemPassportDetailBinding {
        return ItemPassportDetailBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }
}
