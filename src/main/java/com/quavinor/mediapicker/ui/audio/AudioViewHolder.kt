/*
 * Caches one audio row's four TextViews, looked up by id once at construction, so binding code can
 * fill title, artist, duration and date.
 */
package com.quavinor.mediapicker.ui.audio

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavinor.mediapicker.R

class AudioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val title: TextView = itemView.findViewById(R.id.tv_content)
    val artists: TextView = itemView.findViewById(R.id.tv_artist)
    val duration: TextView = itemView.findViewById(R.id.tv_duration)
    val addDate: TextView = itemView.findViewById(R.id.tv_add_date)
}
