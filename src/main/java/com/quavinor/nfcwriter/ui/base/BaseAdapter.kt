/*
 * Provides a RecyclerView adapter base whose data is held by an AsyncListDiffer, so list updates
 * are diffed and dispatched to this adapter as item-level changes. Item identity and content
 * checks delegate to overridable methods that default to equals. Subclasses supply the binding
 * through onBindingView and fill it in onBindingData, while the adapter wires click and long-click
 * listeners that resolve the item from the current list at the moment of the click.
 */
package com.quavinor.nfcwriter.ui.base

import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseAdapter<T : Any, V : ViewBinding> : RecyclerView.Adapter<BaseHolder<V>>() {
    /**
     * AdapterListUpdateCallback forwards the differ's computed insert, remove, move and change
     * events to this adapter.
     */
    private var mDiffer: AsyncListDiffer<T> = AsyncListDiffer(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder(
            object : DiffUtil.ItemCallback<T>() {
                override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
                    return this@BaseAdapter.areItemsTheSame(oldItem, newItem)
                }

                override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
                    return this@BaseAdapter.areItemContentsTheSame(oldItem, newItem)
                }


            }
        )
            .build()
    )
    /**
     * Forwards every committed list change to onCurrentListChanged; it is attached to the differ
     * in the init block below.
     */
    private val mListener =AsyncListDiffer.ListListener<T> { previousList, currentList ->
        onCurrentListChanged(
            previousList,
            currentList
        )
    }

    var mOnItemClickListener: OnItemClickListener<T>? = null
    var mOnItemLongClickListener: OnItemLongClickListener<T>? = null

    init {
        //将监听器 注册到 mDiffer
        this.mDiffer.addListListener(mListener);
    }

    /**
     * AsyncListDiffer exposes an unmodifiable list, so changes go through submitList rather than
     * mutating this result.
     */
    open fun getCurrentList(): MutableList<T> {
        return mDiffer.currentList
    }

    /**
     * The diff runs off the main thread; commitCallback runs after the new list is committed, and
     * submitting the same list instance is ignored.
     */
    open fun submitList(list: List<T>?, commitCallback: Runnable? = null) {
        mDiffer.submitList(list, commitCallback)
    }

    open fun getItem(position: Int): T = mDiffer.currentList[position]

    protected abstract fun onBindingView(viewGroup: ViewGroup, viewType: Int): V

    protected abstract fun onBindingData(holder: BaseHolder<V>, item: T, position: Int)

    open fun onCurrentListChanged(previousList: List<T>, currentList: List<T>) {}

    /**
     * Default equality makes identity and content checks the same, so an edited item is seen as a
     * remove plus an insert unless subclasses override this.
     */
    protected open fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem
    }

    protected open fun areItemContentsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem
    }

    override fun getItemCount() = mDiffer.currentList.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseHolder<V> =
        BaseHolder(onBindingView(viewGroup, viewType))

    override fun onBindViewHolder(holder: BaseHolder<V>, position: Int) {
        // The position is read at click time via adapterPosition, because the bound position can
        // be stale after later updates; NO_POSITION, such as for a removed item, ignores the
        // click.
        holder.itemView.setOnClickListener { v ->
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            mOnItemClickListener?.let {
                v!!.run {
                    it.onClick(
                        this,
                        mDiffer.currentList[pos],
                        pos
                    )
                }
            }
        }
        // Always returns true, so the long press is consumed even when no listener is set or the
        // position is gone.
        holder.itemView.setOnLongClickListener { v ->
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnLongClickListener true
            mOnItemLongClickListener?.let {
                it.onLongClick(v!!, mDiffer.currentList[pos], pos)
            }
            true
        }
        onBindingData(holder, mDiffer.currentList[position], position)
    }

}
