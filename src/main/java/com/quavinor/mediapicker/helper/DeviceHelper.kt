/*
 * Exposes the isTPlus check under the media picker's own name.
 */
package com.quavinor.mediapicker.helper

import com.quavinor.core.extension.isTPlus

object DeviceHelper {
    fun isMinSdk33(): Boolean = isTPlus()
}
