/*
 * Hosts a two-tab pager of local and cloud label lists, plus a batch bar driven by the view model.
 * The mediator gives each tab a custom TextView. The page callback records the selected index,
 * calls onSelected on that page's fragment and makes only the selected tab bold. mDeleteMode shows
 * or hides the batch bar, and mDeleteOrReMarkerCard sets its title from the selection size.
 */
package com.quavinor.nfcwriter.ui.main.extension.labelhistory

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
import com.quavinor.core.extension.getColor as getResColor
import com.quavinor.core.extension.getString as getResString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.ActivityLabelHistoryBinding
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.cardmanage.BaseManageFragment
import com.quavinor.nfcwriter.ui.widget.TipsDialog

class LabelHistoryActivity :
    BaseActivity<ActivityLabelHistoryBinding, LabelHistoryViewModel>() {
    /**
     * Assigned in initView before attach is called.
     */
    private lateinit var mediator: TabLayoutMediator
    /**
     * Set by onPageSelected and starts at the first tab.
     */
    private var selectedFragmentIndex: Int = 0
    /**
     * Text colours for the selected tab and the other tabs.
     */
    private val activeColor = getResColor(R.color.colorPrimary)
    private val normalColor = getResColor(R.color.third_text)
    /**
     * Lazy, so getFragment first runs when a page is created or selected, and can then find
     * fragments the pager has restored. Index 0 is the local page and 1 is the cloud page.
     */
    private val fragments by lazy { arrayOf(getFragment(0), getFragment(1)) }
    /**
     * The array's size sets the pager's item count, and each position picks its tab title.
     */
    val tabs = arrayOf("本地标签", "云端标签")
    override fun initData(savedInstanceState: Bundle?) {
        // Turning delete mode off hides the bar and its title, then clears the selection.
        viewModel.mDeleteMode.observe(this) { batchAction ->
            if (batchAction) {
                mBinding.deleteMode.visibility = View.VISIBLE
                mBinding.deleteModeTitle.visibility = View.VISIBLE
            } else {
                mBinding.deleteMode.visibility = View.GONE
                mBinding.deleteModeTitle.visibility = View.GONE
                // An empty selection makes the title observer below fall back to the batch
                // operation text.
                viewModel.mDeleteOrReMarkerCard.postValue(listOf())
            }
        }
        viewModel.mDeleteOrReMarkerCard.observe(this) {
            if (it.isNotEmpty()) {
                // For example, three selected records put 3 into the select_record_tips format.
                mBinding.tvBatchTitle.text = getString(R.string.select_record_tips, it.size)
            } else {
                mBinding.tvBatchTitle.text = getResString(R.string.batch_operation)
            }
        }
    }

    override fun initView() {
        mBinding.toolbar.defaultToolBarTitle.text = getString(R.string.card_manage)
        mediator = TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, position ->
            tab.customView = TextView(this).apply {
                // ColorStateList uses the first state set that matches. Selected tabs therefore
                // get activeColor, and the empty set catches every other tab with normalColor.
                val colorStateSelected = arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf()
                )
                val color = intArrayOf(
                    activeColor,
                    normalColor
                )
                val colorStateList = ColorStateList(colorStateSelected, color)
                text = tabs[position]
                textSize = 16f
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(colorStateList)
                this.gravity = Gravity.CENTER
            }
        }
        // With only two tabs, a limit of one keeps the neighbouring page, so both fragments stay
        // alive.
        mBinding.viewPager.offscreenPageLimit = 1
        mBinding.viewPager.adapter =
            object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun getItemCount(): Int {
                    return tabs.size
                }

                // Hands out the cached fragments, and any position other than 0 or 1 falls back to
                // the local page.
                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        1 -> {
                            fragments[1]
                        }

                        0 -> {
                            fragments[0]
                        }

                        else -> {
                            fragments[0]
                        }
                    }
                }

            }
        mBinding.viewPager.registerOnPageChangeCallback(changeCallback)
        mediator.attach()
        mBinding.tvFinish.setOnClickListener {
            // Ends delete mode through the observer, which hides the bar and clears the selection.
            viewModel.mDeleteMode.postValue(false)
        }
        mBinding.tvDelete.setOnClickListener {
            // Only the OK button deletes the selected cards, and cancel does nothing.
            TipsDialog(this)
                .setTitleText(getResString(R.string.alert))
                .setOkBtn(getString(R.string.ok)) {
                    viewModel.deleteSelectedCards()
                }
                .setNegativeBtn(getString(com.quavinor.nfcwriter.R.string.cancel)) {}
                .setContentText(getString(R.string.delete_collect_and_tag_tips))
                .show()
        }
        mBinding.tvCancelCollect.setOnClickListener {
            // Cancels the collection straight away, with no confirmation.
            viewModel.cancelCollection()
        }
    }

    /**
     * Created when the activity is constructed, so it already exists when initView registers it.
     */
    private val changeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val cardCount = mBinding.tabLayout.tabCount
            selectedFragmentIndex = position
            (fragments[position] as BaseManageFragment<*, *>).onSelected()
            // Only the tab whose position equals the selected page is bold. For example, selecting
            // position 1 makes tab 1 DEFAULT_BOLD and tab 0 DEFAULT.
            for (i in 0 until cardCount) {
                val tab = mBinding.tabLayout.getTabAt(i)
                (tab?.customView as TextView).apply {
                    typeface = if (tab?.position == position) {
                        Typeface.DEFAULT_BOLD
                    } else {
                        Typeface.DEFAULT
                    }
                }
            }
        }
    }

    private fun getFragment(position: Int): Fragment {
        // FragmentStateAdapter tags its fragments "f" plus the item id, which equals the position
        // here. After recreation, restored fragments are therefore reused rather than duplicated,
        // and any unknown position creates a local page.
        val tag = "f$position"
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        return if (fragment == null) {
            when (position) {
                0 -> {
                    LocalLabelCardFragment()
                }

                1 -> {
                    CloudLabelCardFragment()
                }

                else -> {
                    LocalLabelCardFragment()
                }
            }
        } else {
            fragment
        }
    }
}
