/*
 * Parcelable pairing of a SortBy value with a SortOrder value.
 */
package com.quavinor.mediapicker.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageSort(val by: SortBy, val order: SortOrder) : Parcelable
