/*
 * RecyclerView holder that keeps an item's binding and uses its root view.
 */
package com.quavinor.nfcwriter.ui.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BaseHolder<V: ViewBinding>(var viewBinding: V): RecyclerView.ViewHolder(viewBinding.root)
