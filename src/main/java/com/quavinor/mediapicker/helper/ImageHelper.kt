/*
 * Gives the MediaStore collection URIs for images and videos: the external-volume content URI
 * where isQPlus holds, and the older constant otherwise.
 */
package com.quavinor.mediapicker.helper

import android.net.Uri
import android.provider.MediaStore
import com.quavinor.core.extension.isQPlus

object ImageHelper {
    val imageCollectionUri: Uri
        get() = if (isQPlus()) MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        else MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    val videoCollectionUri: Uri
        get() = if (isQPlus()) MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
}
