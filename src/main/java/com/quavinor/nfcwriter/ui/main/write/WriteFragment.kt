/*
 * Hosts three pages (create, copy and format fragments) in a ViewPager2 linked to a TabLayout, and
 * passes incoming NFC intents to whichever page is selected. initView builds the tab views and the
 * pager adapter and registers the page callback. That callback records the selected index and
 * switches between the format-type picker and the activity shortcut. initData restores the saved
 * format card type and wires up the picker popup, which writes the chosen CardType into the shared
 * MainViewModel and into LocalConfig. The adapter, the page callback and onNewIntent all read the
 * same lazily built fragment array.
 */
package com.quavinor.nfcwriter.ui.main.write

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.AnimatedVectorDrawable
import android.nfc.NdefMessage
import android.nfc.Tag
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.appcompat.widget.ListPopupWindow
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.quavinor.core.config.LocalConfig
import com.quavinor.core.extension.getColor
import com.quavinor.core.extension.getDrawable
import com.quavinor.core.extension.getString as getResString
import com.quavinor.core.extension.lunchActivity
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.FragmentWriteCardBinding
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.ui.base.BaseFragment
import com.quavinor.nfcwriter.ui.main.MainViewModel
import com.quavinor.nfcwriter.ui.main.extension.dynamicScheme.MusicCardActivity
import com.quavinor.nfcwriter.ui.main.write.format.FormatFragment

class WriteFragment : BaseFragment<FragmentWriteCardBinding, MainViewModel>() {

    private lateinit var mediator: TabLayoutMediator
    /**
     * Index of the page last reported by changeCallback; onNewIntent uses it to choose which page
     * receives NFC intents, and it starts at 0 like the pager.
     */
    private var selectedFragmentIndex: Int = 0
    private val activeColor = getColor(R.color.colorPrimary)
    private val normalColor = getColor(R.color.third_text)

    /**
     * Labels shown in tvMode for a restored format type, keyed by CardType so initData can look up
     * the saved value.
     */
    private val mFormatTypeName = mapOf(
        Pair(CardType.TYPE_ALL, getResString(R.string.format_type_auto)),
        Pair(CardType.TYPE_MIFARE_CLASSIC, getResString(R.string.format_type_m1)),
        Pair(CardType.TYPE_NDEF, getResString(R.string.format_type_ndef))
    )
    /**
     * Indexed by popup item position, so its order must match
     * R.array.format_list_popup_window_content: item 0 maps to TYPE_ALL, 1 to TYPE_MIFARE_CLASSIC
     * and 2 to TYPE_NDEF.
     */
    private val mFormatCardTypeList = listOf(
        CardType.TYPE_ALL,
        CardType.TYPE_MIFARE_CLASSIC,
        CardType.TYPE_NDEF
    )

    /**
     * Built lazily on first use, by which point childFragmentManager can return fragments the
     * pager has restored, so the adapter and onNewIntent refer to the same page instances.
     */
    private val fragments: Array<Fragment> by lazy {
        arrayOf(
            getFragment(0),
            getFragment(1),
            getFragment(2)
        )
    }

    var currentFragment: Fragment? = null

    /**
     * Tab titles; the size of this array also sets the adapter's item count.
     */
    val tabs = arrayOf(
        getResString(R.string.customized_card),
        getResString(R.string.copy_card),
        getResString(R.string.format_card)
    )

    /**
     * Time of the last popup dismissal in milliseconds, used to debounce clicks on tvMode.
     */
    var lastDismissTime: Long = 0

    override fun initView(savedInstanceState: Bundle?, contentView: View) {


        mediator = TabLayoutMediator(
            mBinding.tabLayout, mBinding.viewPager
        ) { tab, position ->

            val customView = TextView(this@WriteFragment.context)
            // The selected state maps to activeColor and the empty state set matches every other
            // state; it must stay last because the first matching state wins.
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf()
                ),
                intArrayOf(activeColor, normalColor)
            )
            customView.text = tabs[position]
            customView.textSize = 16f
            customView.typeface = Typeface.DEFAULT_BOLD
            customView.setTextColor(colorStateList)
            customView.gravity = Gravity.CENTER
            tab.customView = customView
        }
        // Keeps one page on each side of the current page alive.
        mBinding.viewPager.offscreenPageLimit = 1
        mBinding.viewPager.adapter = object :
            FragmentStateAdapter(childFragmentManager, lifecycle) {
            // Positions outside 0..2 fall back to the first page; with the item count equal to
            // tabs.size they do not arise.
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> {
                        fragments[0]
                    }

                    1 -> {
                        fragments[1]
                    }

                    2 -> {
                        fragments[2]
                    }

                    else -> {
                        fragments[0]
                    }
                }
            }

            override fun getItemCount(): Int {
                return tabs.size
            }
        }
        // onPageSelected casts every tab's customView to TextView, relying on the configure block
        // above having set one for each tab.
        mBinding.viewPager.registerOnPageChangeCallback(changeCallback)
        mediator.attach()
        mBinding.ivActivity.setOnClickListener {
            lunchActivity(requireContext(), MusicCardActivity::class.java)
        }

    }

    override fun initData() {
        // -1 means no saved choice, which leaves the view model's default type and tvMode's text
        // untouched; a stored value that CardType.toCardType cannot map makes the !! throw.
        if (LocalConfig.formatCardType != -1) {
            viewModel.mFormatCardType = CardType.toCardType(LocalConfig.formatCardType)!!
            mBinding.tvMode.text = mFormatTypeName[viewModel.mFormatCardType]
        }

        val listPopupWindow = initializeListPopupMenu(mBinding.tvMode)

        mBinding.tvMode.setOnClickListener {
            if (listPopupWindow.isShowing) {
                listPopupWindow.dismiss()
            } else if (System.currentTimeMillis() - lastDismissTime > 200) {
                // Skip reopening when this click is the one that just dismissed the popup
                listPopupWindow.show()
                playArrowAnim(mBinding.tvMode, true)
            }
        }

        // A tap on tvMode while the popup is open dismisses it before the click arrives. For
        // example, dismissal at 1000 ms and a click at 1120 ms give 120, which is not over 200, so
        // the popup stays closed.
        listPopupWindow.setOnDismissListener {
            lastDismissTime = System.currentTimeMillis()
            playArrowAnim(mBinding.tvMode, false)
        }
    }

    /**
     * Puts the up- or down-pointing animated arrow at tvMode's end and plays it; bounds must be
     * set before setCompoundDrawables, and a drawable that is not an AnimatedVectorDrawable is
     * ignored.
     */
    private fun playArrowAnim(v: TextView, open: Boolean) {
        val drawable = getDrawable(if (open) R.drawable.avd_arrow_down_to_up else R.drawable.avd_arrow_up_to_down)
        (drawable as? AnimatedVectorDrawable)?.let { avd ->
            avd.setBounds(0, 0, avd.intrinsicWidth, avd.intrinsicHeight)
            v.setCompoundDrawables(null, null, avd, null)
            avd.start()
        }
    }

    /**
     * Shows the format type picker only on the format page; on other pages the activity shortcut
     * takes its place.
     */
    private fun isShowFormatView(isShow: Boolean) {
        if (isShow) {
            mBinding.tvMode.visibility = View.VISIBLE
            mBinding.ivActivity.visibility = View.GONE
        } else {
            mBinding.tvMode.visibility = View.GONE
            mBinding.ivActivity.visibility = View.VISIBLE
        }


    }

    /**
     * Sets a static arrow as the end drawable, sized by its minimum dimensions; a null drawable
     * removes the end drawable.
     */
    private fun updateFormatDrawable(v: TextView, close: Boolean) {
        val drawable = getDrawable(
            if (close) R.drawable.ic_arrow_down
            else R.drawable.ic_arrow_up
        )
        drawable?.setBounds(
            0, 0,
            drawable.minimumWidth, drawable.minimumHeight
        )
        v.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * FragmentStateAdapter tags its pages "f" plus the item id, which defaults to the position, so
     * after recreation this returns the restored fragment instead of creating a duplicate.
     */
    private fun getFragment(i: Int): Fragment {
        return childFragmentManager.findFragmentByTag("f$i") ?: when (i) {
            0 -> {
                WriteByCreateFragment()
            }

            1 -> {
                WriteByCopyFragment()
            }

            2 -> {
                FormatFragment()
            }

            else -> WriteByCreateFragment()
        }
    }

    /**
     * Keeps selectedFragmentIndex and currentFragment in step with the pager and makes only the
     * selected tab's title bold.
     */
    private val changeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val tabCount = mBinding.tabLayout.tabCount
            selectedFragmentIndex = position
            currentFragment = fragments[position]
            isShowFormatView(position == 2)
            for (i in 0 until tabCount) {
                val tab = mBinding.tabLayout.getTabAt(i)
                val textView = tab?.customView as TextView
                textView.typeface = if (tab.position == position)
                    Typeface.DEFAULT_BOLD else
                    Typeface.DEFAULT
            }
        }
    }

    /**
     * Builds a popup anchored to v that lists the format types. Picking item n shows its label,
     * stores mFormatCardTypeList[n] in the view model and saves its numeric type in LocalConfig,
     * so initData can restore it later.
     */
    private fun initializeListPopupMenu(v: View): ListPopupWindow {
        val popupWindow = ListPopupWindow(requireContext(), null, androidx.appcompat.R.attr.listPopupWindowStyle)
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.simple_popup_item, resources.getStringArray(R.array.format_list_popup_window_content)
        )

        popupWindow.setBackgroundDrawable(getDrawable(R.drawable.bg_card))
        popupWindow.setAdapter(adapter)
        popupWindow.anchorView = v

        popupWindow.setOnItemClickListener { _, _, position, _ ->
            mBinding.tvMode.text = adapter.getItem(position).toString()
            viewModel.mFormatCardType = mFormatCardTypeList[position]
            LocalConfig.formatCardType = viewModel.mFormatCardType.type
            popupWindow.dismiss()
        }

        return popupWindow
    }

    /**
     * Forwards the NFC data only to the page at selectedFragmentIndex; a page that is not a
     * BaseFragment does not receive it.
     */
    override fun onNewIntent(
        intent: Intent,
        cardType: CardType,
        tag: Tag?,
        ndefMessage: NdefMessage?
    ) {
        if (fragments[selectedFragmentIndex] is BaseFragment<*, *>) {
            (fragments[selectedFragmentIndex] as BaseFragment<*, *>).onNewIntent(
                intent,
                cardType,
                tag,
                ndefMessage
            )
        }
    }
}
