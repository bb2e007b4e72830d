/*
 * Holds the picker settings, which are Parcelable: media type, camera mode, sort, preselected
 * media and four colours kept as hex strings. An empty colour string means unset. It stays empty
 * until initDefaultValues runs with a Context and fills it from a colour resource through
 * getHexColorFromResId.
 */
package com.quavinor.mediapicker.model

import android.content.Context
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.quavinor.mediapicker.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaPickerConfig(
    var mediaType: MediaType = MediaType.IMAGE,
    var isCameraMode: Boolean = false,
    var imageSort: ImageSort = ImageSort(SortBy.DATE_ADDED, SortOrder.DESC),
    var selectedMedia: ArrayList<Media> = arrayListOf(),
    var toolbarColor: String = "",
    var toolbarTextColor: String = "",
    var toolbarIconColor: String = "",
    var backgroundColor: String = "",
) : Parcelable {
    /**
     * Fills the colours not set by the caller from the imagepicker_* colour resources.
     */
    fun initDefaultValues(context: Context) {
        // ifEmpty keeps any colour the caller set, so a second call changes nothing once all four
        // colours are filled.
        toolbarColor = toolbarColor.ifEmpty { context.getHexColorFromResId(R.color.imagepicker_toolbar) }
        toolbarTextColor = toolbarTextColor.ifEmpty { context.getHexColorFromResId(R.color.imagepicker_toolbar_title) }
        toolbarIconColor = toolbarIconColor.ifEmpty { context.getHexColorFromResId(R.color.imagepicker_toolbar_icon) }
        backgroundColor = backgroundColor.ifEmpty { context.getHexColorFromResId(R.color.imagepicker_background) }
    }
}

internal fun Context.getHexColorFromResId(@ColorRes resId: Int): String {
    // getColor returns a packed ARGB int, and toHexString writes it in lowercase, so opaque
    // 0xFF3F51B5 becomes "#ff3f51b5".
    return "#${Integer.toHexString(ContextCompat.getColor(this, resId))}"
}
