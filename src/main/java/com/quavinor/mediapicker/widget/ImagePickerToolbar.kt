/*
 * A compound toolbar view that inflates its layout into itself and restyles the background, the
 * title text and four icons whenever a MediaPickerConfig is assigned. The other methods only set
 * the title and the back listener, hide the select-all and unselect-all icons, or toggle the done
 * text. The extension at the end picks and tints icon images for that styling.
 */
package com.quavinor.mediapicker.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import com.quavinor.mediapicker.R
import com.quavinor.mediapicker.databinding.ImagepickerToolbarBinding
import com.quavinor.mediapicker.model.MediaPickerConfig

class ImagePickerToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val binding = ImagepickerToolbarBinding.inflate(LayoutInflater.from(context), this)

    var config: MediaPickerConfig? = null
        set(value) {
            // Assigning null returns before storing, so the previous config and its colours stay
            // in place; Color.parseColor throws IllegalArgumentException for a colour string it
            // cannot parse.
            field = value ?: return
            setBackgroundColor(Color.parseColor(value.toolbarColor))
            binding.textToolbarTitle.setTextColor(Color.parseColor(value.toolbarTextColor))
            // Passing 0 as the custom icon id means each icon always uses its default drawable,
            // tinted with toolbarIconColor.
            binding.imageToolbarBack.setResourceAndColor(0, R.drawable.imagepicker_ic_back, value.toolbarIconColor)
            binding.imageToolbarCamera.setResourceAndColor(0, R.drawable.imagepicker_ic_camera, value.toolbarIconColor)
            binding.imageToolbarSelectAll.setResourceAndColor(0, R.drawable.imagepicker_ic_select_all, value.toolbarIconColor)
            binding.imageToolbarUnselectAll.setResourceAndColor(0, R.drawable.imagepicker_ic_unselect_all, value.toolbarIconColor)
        }

    fun setTitle(title: String) {
        binding.textToolbarTitle.text = title
    }

    fun setOnBackClickListener(listener: OnClickListener) {
        binding.imageToolbarBack.setOnClickListener(listener)
    }

    fun hideSelectButtons() {
        binding.imageToolbarSelectAll.visibility = View.GONE
        binding.imageToolbarUnselectAll.visibility = View.GONE
    }

    fun showDoneButton(show: Boolean) {
        binding.textToolbarDone.visibility = if (show) View.VISIBLE else View.GONE
    }
}

/**
 * A nonzero iconResId is shown with any earlier tint cleared, while 0 falls back to
 * defaultIconResId and tints it with the parsed colour.
 */
fun AppCompatImageView.setResourceAndColor(iconResId: Int, defaultIconResId: Int, color: String) {
    setImageResource(if (iconResId != 0) iconResId else defaultIconResId)
    if (iconResId != 0) {
        clearColorFilter()
    } else {
        setColorFilter(Color.parseColor(color))
    }
}
