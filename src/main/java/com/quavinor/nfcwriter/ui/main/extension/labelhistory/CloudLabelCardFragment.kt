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
import com.quavinor.nfcwriter.ui.cardmanage.accesscard.AccessCardAdapter

class CloudLabelCardFragment :
    BaseManageFragment<FragmentLocalLabelBinding, LabelHistoryViewModel>() {
    private var mAdapter: AccessCardAdapter? = null
    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        mAdapter = AccessCardAdapter()
        mBinding.accessCardList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        mBinding.accessCardList.adapter = mAdapter
        mAdapter?.onItemSelectChange = { position, item, active ->
            val currentList = viewModel.mDeleteOrReMarkerCard.value?.toMutableList() ?: mutableListOf()
            if (active) {
                // Selecting the same item twice adds it twice. Deselecting removes only the first
                // match.
                currentList.add(item)
            } else {
                currentList.remove(item)
            }
            viewModel.mDeleteOrReMarkerCard.postValue(currentList)
        }
        // A long press only switches delete mode on. The activity's delete-mode observer then
        // shows the batch bar.
        mAdapter?.onItemLongClick = { position, _ ->
            viewModel.mDeleteMode.postValue(true)
        }
    }

    override fun initData() {
        // If the repository is null nothing is observed, so the list and empty view never update.
        NfcApplication.instance().repository?.getCollectAccessInfo?.observe(this) {
            if (it.isNullOrEmpty()) {
                showEmptyView(true)
            } else {
                showEmptyView(false)
            }
            mAdapter?.submitList(it)
        }
        // The adapter follows the delete-mode flag so item selection turns on and off with it.
        viewModel.mDeleteMode.observe(this) { batchAction ->
            mAdapter?.activeBatchAction(batchAction)
        }
    }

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
