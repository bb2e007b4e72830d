/*
 * Lists stored bank cards through BankCardAdapter and links it to the shared CardManagerViewModel.
 * Selection callbacks rebuild mDeleteOrReMarkerCard, and a long press posts true to mDeleteMode.
 * The mDeleteMode observer passes the flag to activeBatchAction. Rows come from the repository's
 * getCollectBankInfo LiveData, which also decides whether the empty view shows.
 */
package com.quavinor.nfcwriter.ui.cardmanage.bandcard

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.databinding.FragmentBandcardBinding
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.ui.cardmanage.BaseManageFragment
import com.quavinor.nfcwriter.ui.cardmanage.CardManagerViewModel

class BandCardFragment :
	BaseManageFragment<FragmentBandcardBinding, CardManagerViewModel>() {
	/**
	 * Stays null until initView runs, so it is created before initData attaches observers.
	 */
	private var mAdapter: BankCardAdapter? = null
	override fun initView(savedInstanceState: Bundle?, contentView: View) {
		mAdapter = BankCardAdapter()
		mBinding.rvBandCard.layoutManager =
			LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
		mBinding.rvBandCard.adapter = mAdapter

		// Works on a copy of the selection and sets it, so observers receive a new list; remove
		// takes out only the first equal entry.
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
		// Delete mode starts from any row's long press, and the row index and item are unused.
		mAdapter?.onItemLongClick = { i: Int, t: TagInfo ->
			viewModel.mDeleteMode.postValue(true)
		}
	}

	override fun initData() {

		// A null repository leaves the list unobserved and the empty view untouched.
		NfcApplication.instance().repository?.getCollectBankInfo?.observe(this) {
			if (!it.isNullOrEmpty()) {
				showEmptyView(false)
			} else {
				showEmptyView(true)
			}
			// A null or empty result shows the empty view and is still passed to submitList.
			mAdapter?.submitList(it)
		}

		// Each change of delete mode is forwarded to the adapter.
		viewModel.mDeleteMode.observe(this) {
			mAdapter?.activeBatchAction(it)
		}
	}

	/**
	 * This screen does nothing with NFC intents.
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
