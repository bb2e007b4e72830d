/*
 * Maps three root choices to the standard public directory names defined by Environment.
 */
package com.quavinor.mediapicker.model

import android.os.Environment

enum class RootDirectory (val value: String) {
    DCIM(Environment.DIRECTORY_DCIM),
    PICTURES(Environment.DIRECTORY_PICTURES),
    DOWNLOADS(
        Environment.DIRECTORY_DOWNLOADS
    )
}
