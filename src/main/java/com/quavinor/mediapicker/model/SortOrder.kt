/*
 * Chooses ascending or descending order for a sort.
 */
package com.quavinor.mediapicker.model

enum class SortOrder {
    ASC, DESC
}
