/*
 * Parcelable pair of grid counts, one for portrait and one for landscape.
 */
package com.quavinor.mediapicker.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GridCount(val portrait: Int, val landscape: Int) : Parcelable
