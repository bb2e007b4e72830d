/*
 * Mutable holder for a media item's title, artist, album, optional scheme and type (default
 * OTHER).
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.quavinor.mediapicker.model.MediaType

data class MediaInfo(var title:String?, var artist:String?, var album:String?, var urlShema:String?=null, var type:MediaType = MediaType.OTHER)
