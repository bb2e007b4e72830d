/*
 * Shows a two-column grid of cards, each of which opens an activity (MusicCardActivity,
 * StartAppCardActivity or ParseSchemeRLActivity) through startTransitionActivity, passing the
 * tapped card view and its own transition name. initView builds a ContentAdapter, gives it a fixed
 * list of ContentItems whose trailing lambdas do the launching, keeps the adapter in mAdapter and
 * adds grid spacing.
 */
package com.quavinor.nfcwriter.ui.main.extension

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.quavinor.core.extension.dp2px
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.FragmentExtensionBinding
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.ui.base.BaseFragment
import com.quavinor.nfcwriter.ui.main.MainViewModel
import com.quavinor.nfcwriter.ui.main.extension.dynamicScheme.MusicCardActivity
import com.quavinor.nfcwriter.ui.main.extension.dynamicScheme.ParseSchemeRLActivity
import com.quavinor.nfcwriter.ui.main.mine.item.utils.startapp.StartAppCardActivity
import com.quavinor.nfcwriter.ui.widget.GridSpaceDecoration

class ExtensionFragment : BaseFragment<FragmentExtensionBinding, MainViewModel>() {

    private lateinit var mAdapter: ContentAdapter

    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        // With two spans, the three cards fill one full row and half of a second row.
        mBinding.rvContent.layoutManager = GridLayoutManager(requireContext(), 2)
        val adapter = ContentAdapter()
        mBinding.rvContent.adapter = adapter
        // Each item's trailing lambda becomes its onItemClickListener. ContentAdapter calls it
        // with the row position and the tapped view, and that view is what startTransitionActivity
        // receives with the transition name.
        adapter.submitList(
            listOf(
                ContentItem("制作音乐卡", "Mifare卡支持写入数据", R.drawable.bg_item_music_card) { position, view ->
                    startTransitionActivity(
                        Intent(
                            requireContext(), MusicCardActivity::class.java
                        ), view, "transition_music_card"
                    )
                },
                ContentItem(
                    "制作启动卡",
                    "",
                    R.drawable.bg_item_start_card
                ) { position, view ->
                    startTransitionActivity(
                        Intent(requireContext(), StartAppCardActivity::class.java), view,
                        "transition_start_app_card"
                    )
                },
                ContentItem(
                    "写入捷径",
                    "",
                    R.drawable.bg_item_scheme
                ) { position, view ->
                    startTransitionActivity(
                        Intent(requireContext(), ParseSchemeRLActivity::class.java), view,
                        "transition_start_scheme_parse"
                    )
                },

                )

        )
        mAdapter = adapter

        // Passes 2, the same value as the grid's span count, and two 12dp values that dp2px
        // converts to pixels, so the gaps scale with screen density.
        mBinding.rvContent.addItemDecoration(
            GridSpaceDecoration(
                2,
                dp2px(12f),
                dp2px(12f)
            )
        )
    }

    override fun initData() {

    }

    override fun onNewIntent(
        intent: Intent,
        cardType: CardType,
        tag: Tag?,
        ndefMessage: NdefMessage?
    ) {

    }
}
