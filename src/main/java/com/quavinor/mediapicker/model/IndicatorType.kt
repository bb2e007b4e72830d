/*
 * Two indicator styles for a selection: a number or a check mark.
 */
package com.quavinor.mediapicker.model

enum class IndicatorType {
    NUMBER,
    CHECK_MARK
}
