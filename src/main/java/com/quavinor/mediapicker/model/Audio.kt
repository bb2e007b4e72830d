package com.quavinor.mediapicker.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * duration is in seconds, addedDate in seconds as MediaStore gives it; dateAdded is milliseconds.
 */
@Parcelize
data class Audio(
    val id: String,
    val name: String,
    val artist: String,
    val uri: String,
    val duration: Long,
    val size: Long,
    val bucketId: String,
    val albumId: String,
    val addedDate: Long,
) : Parcelable {
    val title: String get() = name
    val dateAdded: Long get() = addedDate * 1000
    val path: String get() = uri
}
