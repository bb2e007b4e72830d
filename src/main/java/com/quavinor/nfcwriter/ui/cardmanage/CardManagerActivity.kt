/*
 * Hosts a three-page pager of card-category fragments under a tab strip and drives a shared delete
 * mode through CardManagerViewModel. initData watches the delete-mode flag to show or hide the
 * batch bar and clear the selection, and watches the selection to retitle the bar with its count.
 * initView sets up the tab mediator, the adapter and the page callback, then attaches the
 * mediator, which builds each tab's custom text view. Each page change notifies the chosen
 * fragment and bolds only its tab.
 */
package com.quavinor.nfcwriter.ui.cardmanage

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.quavinor.core.extension.getColor as resColor
import com.quavinor.core.extension.getString as resString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.ActivityCardManagerBinding
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.cardmanage.accesscard.AccessCardFragment
import com.quavinor.nfcwriter.ui.cardmanage.bandcard.BandCardFragment
import com.quavinor.nfcwriter.ui.cardmanage.passport.PassportFragment
import com.quavinor.nfcwriter.ui.widget.TipsDialog

class CardManagerActivity : BaseActivity<ActivityCardManagerBinding, CardManagerViewModel>() {

    private var selectedFragmentIndex = 0
    private val activeColor = resColor(R.color.colorPrimary)
    private val normalColor = resColor(R.color.third_text)
    private lateinit var mediator: TabLayoutMediator

    /**
     * Built on first access, by the adapter's first createFragment or by a page callback, and each
     * slot reuses a fragment the FragmentManager already holds when there is one.
     */
    private val fragments: Array<Fragment> by lazy {
        arrayOf(
            getFragment(0),
            getFragment(1),
            getFragment(2)
        )
    }

    val tabs = arrayOf(
        resString(R.string.access_card),
        resString(R.string.bank_card),
        resString(R.string.pass_port)
    )

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.mDeleteMode.observe(this) {
            if (it) {
                mBinding.deleteMode.visibility = View.VISIBLE
                mBinding.deleteModeTitle.visibility = View.VISIBLE

            } else {
                mBinding.deleteMode.visibility = View.GONE
                mBinding.deleteModeTitle.visibility = View.GONE
                // Clearing the selection when delete mode ends also resets the batch title through
                // the observer below.
                viewModel.mDeleteOrReMarkerCard.postValue(listOf())
            }
        }
        viewModel.mDeleteOrReMarkerCard.observe(this) {
            // For example, three selected cards give select_record_tips formatted with 3, while an
            // empty list restores the plain batch-operation title.
            if (it.isNotEmpty()) {
                mBinding.tvBatchTitle.text =
                    getString(R.string.select_record_tips, it.size)
            } else {
                mBinding.tvBatchTitle.text = resString(R.string.batch_operation)
            }
        }
    }

    override fun initView() {
        mediator = TabLayoutMediator(
            mBinding.tabLayout, mBinding.viewPager
        ) { tab, position ->
            val textView = TextView(this)
            // ColorStateList picks the first state set that matches, and the empty set matches
            // anything, so it has to stay last: a selected tab gets activeColor and any other tab
            // gets normalColor.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_selected),  // SELECTED
                intArrayOf() // NORMAL
            )
            val colors = intArrayOf(
                activeColor,
                normalColor
            )
            val colorStateList = ColorStateList(states, colors)
            textView.setText(tabs[position])
            textView.textSize = 20f
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.setTextColor(colorStateList)
            textView.gravity = Gravity.CENTER
            tab.customView = textView
        }
        mBinding.viewPager.offscreenPageLimit = 1
        mBinding.viewPager.adapter =
            object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun getItemCount(): Int {
                    return tabs.size
                }

                override fun createFragment(position: Int): Fragment {
                    // getItemCount returns three, so only positions 0 to 2 reach here.
                    return when (position) {
                        0 -> fragments[0]
                        1 -> fragments[1]
                        2 -> fragments[2]
                        else -> fragments[0]
                    }
                }
            }
        mBinding.viewPager.registerOnPageChangeCallback(changeCallback)
        mediator.attach()
        mBinding.tvFinish.setOnClickListener {
            viewModel.mDeleteMode.postValue(false)
        }
        mBinding.tvDelete.setOnClickListener {
            TipsDialog(this)
                .setTitleText(resString(R.string.alert))
                .setOkBtn(getString(R.string.ok)) {
                    // Only the OK action deletes; the negative action does nothing further.
                    viewModel.deleteSelectedCards()
                }
                .setNegativeBtn(getString(R.string.cancel)) {

                }
                .setContentText(getString(R.string.delete_collect_and_tag_tips))
                .show()
        }
        // Unlike delete, this removes only the collection entries of the selected cards and keeps
        // their tags.
        mBinding.tvCancelCollect.setOnClickListener {
            viewModel.cancelCollection()
        }
    }

    private fun getFragment(type: Int): Fragment {
        // FragmentStateAdapter tags its fragments "f" plus the item id, which defaults to the
        // position, so after recreation this returns the restored fragment instead of building a
        // new one.
        return supportFragmentManager.findFragmentByTag("f$type") ?: when (type) {
            0 -> AccessCardFragment()
            1 -> BandCardFragment()
            2 -> PassportFragment()
            else -> AccessCardFragment()
        }
    }

    private val changeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val tabCount = mBinding.tabLayout.tabCount
            // Every page fragment has to extend BaseManageFragment, or the cast below throws.
            selectedFragmentIndex = position
            (fragments[position] as BaseManageFragment<*, *>).onSelected()
            //更新每个tab的字体
            for (i in 0 until tabCount) {
                // Each tab holds the TextView set by the mediator; selecting page 1 bolds tab 1
                // and sets tabs 0 and 2 to the default face.
                val tab = mBinding.tabLayout.getTabAt(i)
                (tab?.customView as TextView).typeface =
                    if (tab?.position == position) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
        }
    }
}
