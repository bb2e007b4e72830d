/*
 * Base adapter that creates one LayoutInflater from the given context for subclasses to inflate
 * item views.
 */
package com.quavinor.mediapicker.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewAdapter<VH : RecyclerView.ViewHolder>(context: Context) :
    RecyclerView.Adapter<VH>() {
    val inflater: LayoutInflater = LayoutInflater.from(context)
}
