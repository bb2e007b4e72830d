/*
 * Binds a growing list of Audio items to rows that show title, artist, duration and date added,
 * and reports a tapped row to the AudioSelectListener. Items enter only through addData, which
 * appends, so earlier data stays in the list.
 */
package com.quavinor.mediapicker.ui.audio

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.quavinor.core.util.TimeUtils
import com.quavinor.mediapicker.R
import com.quavinor.mediapicker.model.Audio
import com.quavinor.mediapicker.ui.adapter.BaseRecyclerViewAdapter
import com.quavinor.mediapicker.ui.utils.formatDuration

class AudioPickerAdapter(
    context: Context,
    private val audioSelectListener: AudioSelectListener
) : BaseRecyclerViewAdapter<AudioViewHolder>(context) {
    private var dataList: ArrayList<Audio> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioViewHolder {
        return AudioViewHolder(
            inflater.inflate(
                R.layout.imagepicker_item_audio,
                parent,
                false
            )
        )
    }

    /**
     * Appends and announces only the new range: with 3 rows held and 2 added, positions 3 and 4
     * are notified as inserted.
     */
    fun addData(data: ArrayList<Audio>) {
        val startPos = dataList.size
        dataList.addAll(data)
        notifyItemRangeInserted(startPos, data.size)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {
        val audio = dataList[position]

        holder.title.text = audio.title


        // The check is case-sensitive, so only the lowercase substring hides the artist.
        val contains = audio.artist.contains("unknown")
        // INVISIBLE keeps the row's layout space. Visibility is set in both branches because a
        // recycled holder keeps the previous row's state.
        holder.artists.text = if (audio.artist.isEmpty() || contains) {
            holder.artists.visibility = View.INVISIBLE
            ""
        } else {
            holder.artists.visibility = View.VISIBLE
            audio.artist
        }

        holder.duration.text = audio.duration.formatDuration()
        // The date is formatted as year/month/day, for example 2021/04/05. Any result containing
        // 1970 is hidden with GONE, which frees its space.
        holder.addDate.text =
            TimeUtils.format(audio.dateAdded, "yyyy/MM/dd").let {
                // A 1970 date means the added date is unknown
                if (it.contains("1970")) {
                    holder.addDate.visibility = View.GONE
                    ""
                } else {
                    holder.addDate.visibility = View.VISIBLE
                    it
                }
            }
        holder.itemView.setOnClickListener {
            // position is captured at bind time, so it is the index this row had when it was last
            // bound.
            audioSelectListener.onAudioSelected(audio, position)
        }
    }
}
