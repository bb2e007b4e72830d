/*
 * Shows the locally stored label records in a vertical list, lets the user delete one through the
 * view model or open one for editing, and shows an empty view when there are none. Both initView
 * and initData subscribe to the repository's getLocalLabelInfo LiveData, and the adapter is fed by
 * whichever observer fires. NFC intents and tab selection are ignored here.
 */
package com.quavinor.nfcwriter.ui.main.extension.labelhistory

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavinor.core.extension.lunchActivity
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.databinding.FragmentLocalLabelBinding
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.ui.cardmanage.BaseManageFragment
import com.quavinor.nfcwriter.ui.main.extension.dynamiclabel.AddDynamicLabelActivity

class LocalLabelCardFragment : BaseManageFragment<FragmentLocalLabelBinding, LabelHistoryViewModel>() {
    private var mAdapter: LabelInfoAdapter? = null

    override fun initView(
        savedInstanceState: Bundle?,
        contentView: View
    ) {
        mAdapter = LabelInfoAdapter()
        mBinding.accessCardList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mBinding.accessCardList.adapter = mAdapter
        // The adapter passes the tapped item and a second argument that is ignored; deletion goes
        // through viewModel.deleteLabel, and the list changes only when the observed data emits
        // again.
        mAdapter?.deleteListener = { dynamicCard, _ ->
            viewModel.deleteLabel(dynamicCard)
        }
        // Editing reuses the add screen: the item travels under the EDIT_DATA key, so the label
        // type has to be something putExtra accepts.
        mAdapter?.clickListener = { dynamicLabel, _ ->
            val intent = Intent(requireContext(), AddDynamicLabelActivity::class.java)
            intent.putExtra(AddDynamicLabelActivity.EDIT_DATA, dynamicLabel)
            lunchActivity(intent)
        }
        // Without a repository nothing is observed, so the list stays empty and the empty view is
        // never toggled.
        if (NfcApplication.instance().repository != null) {
            NfcApplication.instance().repository?.getLocalLabelInfo?.observe(this) {
                if (it.isNullOrEmpty()) {
                    showEmptyView(true)
                } else {
                    showEmptyView(false)
                    mAdapter?.submitList(it)
                }
            }
        }
    }

    override fun initData() {
        if (NfcApplication.instance().repository != null) {
            NfcApplication.instance().repository?.getLocalLabelInfo?.observe(this) {
                if (it.isNullOrEmpty()) {
                    showEmptyView(true)
                } else {
                    showEmptyView(false)
                }
                // Unlike the observer in initView, this one also submits null or empty lists,
                // which clears any rows left from an earlier emission.
                mAdapter?.submitList(it)
            }
        }
    }

    override fun onNewIntent(intent: Intent, cardType: CardType, tag: Tag?, ndefMessage: NdefMessage?) {

    }

    override fun onSelected() {
    }
}
