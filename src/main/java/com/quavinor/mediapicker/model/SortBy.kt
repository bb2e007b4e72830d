/*
 * Lists the fields that media can be sorted by.
 */
package com.quavinor.mediapicker.model

enum class SortBy {
    DATE_ADDED, DATE_MODIFIED, DISPLAY_NAME
}
