/*
 * Shows the pending NDEF records in a vertical RecyclerView driven by NdefWriteListAdapter, where
 * the user can delete rows and reorder them by dragging a handle. setItems copies the entries into
 * the adapter's own list, so deletions and moves never change dataList; callers learn of them only
 * through onRemoveListener and onReorderListener. listener receives the OK button's view.
 * onRemoveListener is copied into the adapter once, inside initView, so it must be assigned before
 * initView runs.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.NdefWriteInfo
import com.quavinor.nfcwriter.databinding.DialogMultiNdefRecordManageBinding

/**
 * 待写入的 记录列表
 */
class MultiNdefRecordManagerDialog(context: Context, dataList: MutableList<NdefWriteInfo>) :
    DefaultDialog<DialogMultiNdefRecordManageBinding>(context) {

    private var mAdapter: NdefWriteListAdapter? = null
    var dataList: MutableList<NdefWriteInfo> = dataList
    var listener: ((View) -> Unit)? = null
    var onRemoveListener: ((NdefWriteInfo, pos: Int) -> Unit)? = null

    var onReorderListener: ((List<NdefWriteInfo>) -> Unit)? = null

    override fun initViewBinding(): DialogMultiNdefRecordManageBinding =
        DialogMultiNdefRecordManageBinding.inflate(layoutInflater)

    override fun initView() {
        binding.topBar.closeBtn.setOnClickListener { dismiss() }
        binding.topBar.dialogTitleTv.text = context.getString(R.string.write_wait_list)
        binding.okBtn.setOnClickListener { listener?.invoke(it) }

        mAdapter = NdefWriteListAdapter(this, context)
        binding.rvWriteList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvWriteList.adapter = mAdapter
        // This is a one-time copy, so assigning onRemoveListener after this point does not reach
        // the adapter.
        mAdapter?.onItemClickListener = onRemoveListener
        mAdapter?.setItems(dataList)

        // Dragging is allowed only up and down, with no swipe directions. Long-press drag is
        // turned off, so a drag can start only through onDragStart when the handle is touched.
        val dragCallback = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun isLongPressDragEnabled(): Boolean = false
            override fun isItemViewSwipeEnabled(): Boolean = false

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                // Either position can be NO_POSITION (-1) while the layout updates; moveItem
                // rejects that and returns false.
                val from = viewHolder.bindingAdapterPosition
                val to = target.bindingAdapterPosition
                val moved = mAdapter?.moveItem(from, to) ?: false
                if (moved) {
                    // The listener receives a copy of the new order, not the adapter's live list.
                    onReorderListener?.invoke(mAdapter?.orderedItems() ?: emptyList())
                }
                return moved
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
        }
        val itemTouchHelper = ItemTouchHelper(dragCallback)
        itemTouchHelper.attachToRecyclerView(binding.rvWriteList)
        mAdapter?.onDragStart = { holder ->
            itemTouchHelper.startDrag(holder)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The getter always returns true, and the setter ignores any value assigned.
     */
    override var closeable: Boolean
        get() = true
        set(value) {}

}
