/*
 * Lists cloud labels in a vertical RecyclerView and is the second page of LabelHistoryActivity's
 * pager. Each list emitted by the repository's cloud label LiveData goes to the adapter and
 * switches the empty view on when the list is null or empty.
 */
package com.quavinor.nfcwriter.ui.main.extension.labelhistory

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.databinding.FragmentLocalLabelBinding
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.ui.cardmanage.BaseManageFragment

class CloudLabelCardFragment :
    BaseManageFragment<FragmentLocalLabelBinding, LabelHistoryViewModel>() {
    private var mAdapter: LabelInfoAdapter? = null
    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        mAdapter = LabelInfoAdapter()
        mBinding.accessCardList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        mBinding.accessCardList.adapter = mAdapter
        // Row delete requests go to the view model's deleteLabel, and the callback's second
        // argument is ignored.
        mAdapter?.deleteListener = { dynamicCard, _ ->
            viewModel.deleteLabel(dynamicCard)
        }
    }

    override fun initData() {
        // If the repository is null, no observer is registered. Using the fragment as owner ties
        // updates to its lifecycle.
        NfcApplication.instance().repository?.getCloudLabelInfo?.observe(this) {
            if (it.isNullOrEmpty()) {
                showEmptyView(true)
            } else {
                showEmptyView(false)
            }
            mAdapter?.submitList(it)
        }
    }

    /**
     * This page does nothing when it is selected or when a tag is scanned.
     */
    override fun onSelected() {
    }

    override fun onNewIntent(
        intent: Intent,
        cardType: CardType,
        tag: Tag?,
        ndefMessage: NdefMessage?
    ) {
    }
}
