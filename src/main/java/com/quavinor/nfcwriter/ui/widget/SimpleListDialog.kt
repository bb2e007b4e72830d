/*
 * Shows a title and a vertical RecyclerView of SimpleItem choices. setDTitle and setList only
 * store values, and initView applies them when the view is built. Calls made after that do not
 * update the visible dialog. The adapter receives this dialog so that a row click can close it.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavinor.nfcwriter.bean.SimpleItem
import com.quavinor.nfcwriter.databinding.DialogSimpleListBinding

class SimpleListDialog(context: Context) : DefaultDialog<DialogSimpleListBinding>(context) {

    private var mTitle: String? = null
    private var mlist: List<SimpleItem> = listOf()
    private var mAdapter: SimpleListAdapter? = null

    /**
     * Always reports closeable; the setter ignores assignments.
     */
    override var closeable: Boolean
        get() = true
        set(value) {}

    override fun initViewBinding(): DialogSimpleListBinding {
        return DialogSimpleListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.dialogTitleTv.text = mTitle
        mAdapter = SimpleListAdapter(this)
        binding.rvSelectItem.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rvSelectItem.adapter = mAdapter
        // mlist defaults to an empty list, so a dialog shown without setList displays no rows.
        mAdapter?.submitList(mlist)
    }

    fun setDTitle(title: String): SimpleListDialog {
        mTitle = title
        return this
    }

    fun setList(list: List<SimpleItem>): SimpleListDialog {
        mlist = list
        return this
    }
}
