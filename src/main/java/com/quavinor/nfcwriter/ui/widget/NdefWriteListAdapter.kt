/*
 * Renders a private copy of NdefWriteInfo entries, one row per entry. Each row has a title chosen
 * by type and one label/value line per inputInfo string, inflated from item_text_left_right into
 * tvWriteContent. Touching a row's drag handle passes its holder to onDragStart, which the owning
 * dialog connects to its ItemTouchHelper; that helper then calls moveItem while the drag lasts.
 * The delete button removes the entry and reports it through onItemClickListener, and it closes
 * the dialog once the list is empty.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.NdefWriteInfo
import com.quavinor.nfcwriter.databinding.ItemWriteListBinding
import com.quavinor.nfcwriter.ui.base.BaseHolder
import com.quavinor.nfcwriter.utils.LogUtils

class NdefWriteListAdapter(private val dialog: MultiNdefRecordManagerDialog, private val context: Context) :
    RecyclerView.Adapter<BaseHolder<ItemWriteListBinding>>() {
    /**
     * The adapter owns this list, so moves and removals here leave the caller's list unchanged.
     */
    private val items = mutableListOf<NdefWriteInfo>()
    var onItemClickListener: ((NdefWriteInfo, pos: Int) -> Unit)? = null
    var onDragStart: ((RecyclerView.ViewHolder) -> Unit)? = null

    /**
     * Replaces the whole content and redraws every row.
     */
    fun setItems(list: List<NdefWriteInfo>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns a snapshot, so a caller holding it does not see later moves or removals.
     */
    fun orderedItems(): List<NdefWriteInfo> = items.toList()

    /**
     * Returns false for out-of-range indexes, including NO_POSITION, and for from == to, so onMove
     * reports no move. For example, with [A,B,C], moveItem(0,2) calls removeAt(0) to get [B,C],
     * then add(2,A) to get [B,C,A]. A ends at index 2, which matches notifyItemMoved(0,2).
     */
    fun moveItem(from: Int, to: Int): Boolean {
        if (from !in items.indices || to !in items.indices || from == to) return false
        val item = items.removeAt(from)
        items.add(to, item)
        notifyItemMoved(from, to)
        return true
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<ItemWriteListBinding> {
        val binding = ItemWriteListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseHolder<ItemWriteListBinding>, position: Int) {
        // A type missing from this mapping falls back to the unKnow string, but its content area
        // still gets no lines.
        val t = items[position]
        holder.viewBinding.tvWriteTitle.text = when (t.type) {
            "type_email" -> getString(R.string.ndef_type_email)
            "type_vcard" -> getString(R.string.ndef_type_vcard)
            "type_blt" -> getString(R.string.ndef_type_blt)
            "type_sms" -> getString(R.string.ndef_type_sms)
            "type_tel" -> getString(R.string.ndef_type_phone)
            "type_url" -> getString(R.string.ndef_type_uri)
            "type_text" -> getString(R.string.ndef_type_text)
            "type_wifi" -> getString(R.string.ndef_type_wifi)
            "type_start_app" -> getString(R.string.ndef_type_app)
            else -> getString(R.string.unKnow)
        }
        // Holders are recycled, so lines from the previously bound entry must be removed before
        // new ones are added. Otherwise they would pile up. Any exception is logged and binding
        // continues.
        try {
            if (holder.viewBinding.tvWriteContent.childCount > 0) {
                holder.viewBinding.tvWriteContent.removeAllViews()
            }
        } catch (e: Exception) {
            LogUtils.e(this::class.simpleName ?: "tag", e.message, e)
        }

        // Each inputInfo string gets its own line, but only where its type and index have a label
        // below. Other indexes are inflated and then dropped.
        for (i in t.inputInfo.indices) {
            val str = t.inputInfo[i]
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_text_left_right, null, false)
            val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
            val tvContent: TextView = itemView.findViewById(R.id.tv_content)
            when (t.type) {
                "type_text" -> {
                    tvTitle.text = context.getString(R.string.text_content)
                    tvContent.text = str
                    holder.viewBinding.tvWriteContent.addView(itemView)
                }

                "type_vcard" -> {
                    // vCard indexes 0 to 3 map to name, company, phone and email; any later
                    // entries are not shown.
                    if (i == 0) {
                        tvTitle.text = context.getString(R.string.name)
                        tvContent.text = str
                        holder.viewBinding.tvWriteContent.addView(itemView)
                    } else if (i == 1) {
                        tvTitle.text = context.getString(R.string.company)
                        tvContent.text = str
                        holder.viewBinding.tvWriteContent.addView(itemView)
                    } else if (i == 2) {
                        tvTitle.text = context.getString(R.string.phone)
                        tvContent.text = str
                        holder.viewBinding.tvWriteContent.addView(itemView)
                    } else if (i == 3) {
                        tvTitle.text = context.getString(R.string.email)
                        tvContent.text = str
                        holder.viewBinding.tvWriteContent.addView(itemView)
                    }
                }

                "type_sms" -> {
                    // SMS shows only index 0 as the number and index 1 as the body.
                    if (i == 0) {
                        tvTitle.text = context.getString(R.string.mobile)
                        tvContent.text = str
                        holder.viewBinding.tvWriteContent.addView(itemView)
                    } else if (i == 1) {
                        tvTitle.text = context.getString(R.string.body)
                        tvContent.text = str
                        holder.viewBinding.tvWriteContent.addView(itemView)
                    }
                }

                "type_wifi" -> {
                    // Index 0 is the SSID, 1 the password and 3 the encryption type; others are
                    // skipped.
                    if (i == 0) {
                        tvTitle.text = context.getString(R.string.ssid)
                        tvContent.text = str
                        holder.viewBinding.tvWriteContent.addView(itemView)
                    } else if (i == 1) {
                        tvTitle.text = context.getString(R.string.psw)
                        tvContent.text = str
                        holder.viewBinding.tvWriteContent.addView(itemView)
                    } else if (i == 3) {
                        tvTitle.text = context.getString(R.string.crypt_type)
                        tvContent.text = str
                        holder.viewBinding.tvWriteContent.addView(itemView)
                    }

                }

                "type_email" -> {
                    // Index 0 is the address, 1 the subject and 2 the body; others are skipped.
                    if (i == 0) {
                        tvTitle.text = context.getString(R.string.addr)
                        tvContent.text = str
                        holder.viewBinding.tvWriteContent.addView(itemView)
                    } else if (i == 1) {
                        tvTitle.text = context.getString(R.string.subject)
                        tvContent.text = str
                        holder.viewBinding.tvWriteContent.addView(itemView)
                    } else if (i == 2) {
                        tvTitle.text = context.getString(R.string.body)
                        tvContent.text = str
                        holder.viewBinding.tvWriteContent.addView(itemView)
                    }
                }

                "type_blt" -> {
                    // Every entry is labelled as a Bluetooth MAC address, so several entries
                    // produce several identically labelled lines.
                    tvTitle.text = context.getString(R.string.blt_mac_address)
                    tvContent.text = str
                    holder.viewBinding.tvWriteContent.addView(itemView)
                }

                "type_url" -> {
                    tvTitle.text = context.getString(R.string.url)
                    tvContent.text = str
                    holder.viewBinding.tvWriteContent.addView(itemView)
                }

                "type_start_app" -> {
                    tvTitle.text = context.getString(R.string.package_name)
                    tvContent.text = str
                    holder.viewBinding.tvWriteContent.addView(itemView)
                }

                "type_tel" -> {
                    tvTitle.text = context.getString(R.string.mobile)
                    tvContent.text = str
                    holder.viewBinding.tvWriteContent.addView(itemView)
                }
            }
        }

        // The listener returns true, consuming every touch on the handle. Only ACTION_DOWN starts
        // a drag. Rebinding replaces the previous listener.
        holder.viewBinding.ivDragHandle.setOnTouchListener { _, motionEvent ->
            if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                onDragStart?.invoke(holder)
            }
            true
        }

        holder.viewBinding.ivDelete.setOnClickListener {
            // The position is read at click time because moves and earlier removals shift rows
            // without rebinding them. A stale or NO_POSITION value fails the range check, and then
            // nothing happens.
            val pos = holder.bindingAdapterPosition
            if (pos in items.indices) {
                val removed = items.removeAt(pos)
                notifyItemRemoved(pos)
                // The callback receives the index the entry had before it was removed.
                onItemClickListener?.invoke(removed, pos)
                // Removing the last entry dismisses the owning dialog.
                if (items.isEmpty()) {
                    dialog.dismiss()
                }
            }
        }
    }
}
