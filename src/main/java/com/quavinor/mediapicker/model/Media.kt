/*
 * Picked item handed back to callers; the bucket fields group items into folders.
 */
package com.quavinor.mediapicker.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Media(
    val uri: Uri,
    val displayName: String,
    val bucketId: Long = 0,
    val bucketName: String = "",
) : Parcelable
