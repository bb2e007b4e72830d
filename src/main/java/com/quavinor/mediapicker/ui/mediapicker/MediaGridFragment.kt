/*
 * Shows one grid fed by the MediaPickerViewModel shared with the activity. With no bucket id it
 * groups all fetched media into Folder items; with one it keeps only that bucket's media. Each
 * update of result rebuilds the list and sets a new GridAdapter. Tapping a folder asks
 * MediaPickerActivity to open a grid for that bucket, and tapping a media item ends the pick with
 * that one item.
 */
package com.quavinor.mediapicker.ui.mediapicker

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.quavinor.mediapicker.R
import com.quavinor.mediapicker.databinding.ImagepickerFragmentBinding
import com.quavinor.mediapicker.databinding.ImagepickerItemFolderBinding
import com.quavinor.mediapicker.databinding.ImagepickerItemImageBinding
import com.quavinor.mediapicker.model.CallbackStatus
import com.quavinor.mediapicker.model.Folder
import com.quavinor.mediapicker.model.Media
import com.quavinor.mediapicker.ui.adapter.BaseRecyclerViewAdapter

/**
 * Without a bucket id it lists the folders, with one the media of that folder.
 */
internal class MediaGridFragment : Fragment() {

    /**
     * activityViewModels gives the activity's instance, so every grid reads the same fetched list.
     */
    private val viewModel: MediaPickerViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ImagepickerFragmentBinding.inflate(inflater, container, false)
        // containsKey tells a missing id apart from 0, since getLong returns 0 for an absent key.
        val bucketId = arguments?.takeIf { it.containsKey(BUCKET_ID) }?.getLong(BUCKET_ID)
        // Two columns for folders, three for media.
        binding.recyclerView.layoutManager = GridLayoutManager(context, if (bucketId == null) 2 else 3)
        viewModel.result.observe(viewLifecycleOwner) { result ->
            val items: List<Any> = if (bucketId == null) {
                // groupBy keeps first-seen order and never makes an empty group, so list[0] always
                // exists and its bucketName names the folder.
                result.media.groupBy { it.bucketId }.map { (id, list) -> Folder(id, list[0].bucketName, ArrayList(list)) }
            } else {
                result.media.filter { it.bucketId == bucketId }
            }
            // The spinner shows only while the status is FETCHING.
            binding.progressIndicator.isVisible = result.status == CallbackStatus.FETCHING
            // The empty text appears only after a finished fetch, not while idle or loading.
            binding.emptyText.isVisible = result.status == CallbackStatus.SUCCESS && items.isEmpty()
            // A fresh adapter on every update redraws the whole grid.
            binding.recyclerView.adapter = GridAdapter(items)
        }
        return binding.root
    }

    private class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class GridAdapter(private val items: List<Any>) :
        BaseRecyclerViewAdapter<Holder>(requireContext()) {

        override fun getItemCount() = items.size

        /**
         * View type 0 is a folder and 1 is media; onCreateViewHolder picks the layout by the same
         * values.
         */
        override fun getItemViewType(position: Int) = if (items[position] is Folder) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            if (viewType == 0) ImagepickerItemFolderBinding.inflate(inflater, parent, false)
            else ImagepickerItemImageBinding.inflate(inflater, parent, false)
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            val binding = holder.binding
            // The binding check pairs each item with its layout; an item whose binding does not
            // match is left unbound.
            if (item is Folder && binding is ImagepickerItemFolderBinding) {
                binding.textFolderName.text = item.name
                binding.textPhotoCount.text = item.media.size.toString()
                // A folder shows its first item as its thumbnail.
                loadThumbnail(item.media[0].uri, binding.imageFolderThumbnail)
                // as? yields null when the host is not MediaPickerActivity, and then the tap does
                // nothing.
                binding.root.setOnClickListener { (activity as? MediaPickerActivity)?.showFolder(item) }
            } else if (item is Media && binding is ImagepickerItemImageBinding) {
                binding.gifIndicator.isVisible = item.displayName.endsWith(".gif", true)
                // Video items are told apart by "/video/" in their uri.
                binding.ivVideoIndicator.isVisible = item.uri.toString().contains("/video/")
                loadThumbnail(item.uri, binding.imageThumbnail)
                binding.root.setOnClickListener { (activity as? MediaPickerActivity)?.finishPickImages(arrayListOf(item)) }
            }
        }

        private fun loadThumbnail(uri: Uri, view: ImageView) {
            Glide.with(view).load(uri).placeholder(R.drawable.imagepicker_img_placeholder).centerCrop().into(view)
        }
    }

    companion object {
        private const val BUCKET_ID = "bucket_id"

        /**
         * A null bucketId leaves arguments null, which onCreateView reads as the folder list.
         */
        fun newInstance(bucketId: Long?) = MediaGridFragment().apply {
            arguments = bucketId?.let { bundleOf(BUCKET_ID to it) }
        }
    }
}
