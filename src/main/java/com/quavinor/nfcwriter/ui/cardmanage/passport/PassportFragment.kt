/*
 * Shows the saved passport list and keeps it in step with the shared view model. Stored passports
 * arrive as observed data from the application repository and go to PassportAdapter, with the
 * empty view toggled to match. A long press sets the view model's mDeleteMode, which the observer
 * in initData feeds back into the adapter's batch mode, and each checkbox change rewrites
 * mDeleteOrReMarkerCard.
 */
package com.quavinor.nfcwriter.ui.cardmanage.passport

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.databinding.FragmentPassportBinding
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.ui.cardmanage.BaseManageFragment
import com.quavinor.nfcwriter.ui.cardmanage.CardManagerViewModel

class PassportFragment : BaseManageFragment<FragmentPassportBinding, CardManagerViewModel>() {

    private var mAdapter: PassportAdapter? = null

    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        mAdapter = PassportAdapter().apply {
            // Copies the current value into a new list before changing it, so observers get a
            // fresh list object each time; with no value yet it starts from an empty list.
            onItemSelectChange = { position, t, isChecked ->
                val selectedCards = viewModel.mDeleteOrReMarkerCard.value?.toMutableList()
                    ?: mutableListOf()
                if (isChecked) {
                    selectedCards.add(t)
                } else {
                    selectedCards.remove(t)
                }
                viewModel.mDeleteOrReMarkerCard.value = selectedCards
            }
            // postValue sets the flag from any thread; the adapter only switches mode once the
            // mDeleteMode observer below receives it.
            onItemLongClick = { position, _ ->
                viewModel.mDeleteMode.postValue(true)
            }
        }
        mBinding.passportCard.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mBinding.passportCard.adapter = mAdapter
    }

    override fun initData() {
        NfcApplication.instance().repository?.getCollectPassportInfo?.observe(this) {
            // A null or empty result shows the empty view, and the result is submitted to the
            // adapter either way.
            if (it.isNullOrEmpty()) {
                showEmptyView(true)
            } else {
                showEmptyView(false)
            }
            mAdapter?.submitList(it)
        }
        viewModel.mDeleteMode.observe(this) { enable ->
            mAdapter?.activeBatchAction(enable)
        }
    }

    override fun onNewIntent(
        intent: Intent,
        cardType: CardType,
        tag: Tag?,
        ndefMessage: NdefMessage?
    ) {
    }

    override fun onSelected() {
    }
}
