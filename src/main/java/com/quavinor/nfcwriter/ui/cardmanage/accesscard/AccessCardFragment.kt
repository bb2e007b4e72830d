/*
 * Shows stored access cards in a vertical list and wires AccessCardAdapter to the shared
 * CardManagerViewModel. Check changes rebuild mDeleteOrReMarkerCard, and a long press posts true
 * to mDeleteMode. Observing mDeleteMode then switches the adapter's batch mode. The repository's
 * getCollectAccessInfo list fills the adapter and chooses between the list and the empty view.
 */
package com.quavinor.nfcwriter.ui.cardmanage.accesscard

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.databinding.FragmentAccessCardBinding
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.ui.cardmanage.BaseManageFragment
import com.quavinor.nfcwriter.ui.cardmanage.CardManagerViewModel

class AccessCardFragment :
	BaseManageFragment<FragmentAccessCardBinding, CardManagerViewModel>() {

	/**
	 * Null until initView creates it, so the observers set up in initData reach it only after
	 * that.
	 */
	private var mAdapter: AccessCardAdapter? = null
	override fun initView(savedInstanceState: Bundle?, contentView: View) {
		mAdapter = AccessCardAdapter()
		mBinding.accessCardList.layoutManager =
			LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
		mBinding.accessCardList.adapter = mAdapter
		// Copies the current selection before editing and sets the copy, so observers always get
		// a new list. remove drops only the first equal entry.
		mAdapter?.onItemSelectChange = { _, t: TagInfo, b: Boolean ->
			val value = viewModel.mDeleteOrReMarkerCard.value
			val list = (value ?: mutableListOf()).toMutableList()
			if (b) {
				list.add(t)
			} else {
				list.remove(t)
			}
			viewModel.mDeleteOrReMarkerCard.value = list
		}
		// Any row's long press enables delete mode, and the position and item are ignored.
		mAdapter?.onItemLongClick = { i: Int, t: TagInfo ->
			viewModel.mDeleteMode.postValue(true)
		}
	}

	override fun initData() {

		// If repository is null, nothing is observed and the empty view is never set here.
		NfcApplication.instance().repository?.getCollectAccessInfo?.observe(this) {
			if (!it.isNullOrEmpty()) {
				showEmptyView(false)
			} else {
				showEmptyView(true)
			}

			mAdapter?.submitList(it)
		}
		// Drives checkbox visibility and tap behaviour on every row through activeBatchAction.
		viewModel.mDeleteMode.observe(this) {
			mAdapter?.activeBatchAction(it)
		}
	}

	/**
	 * NFC intents are ignored on this screen.
	 */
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
