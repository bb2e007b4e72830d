/*
 * Groups Media items under one bucket id and display name.
 */
package com.quavinor.mediapicker.model

import java.util.ArrayList

internal data class Folder(var bucketId: Long, var name: String, var media: ArrayList<Media> = arrayListOf())
