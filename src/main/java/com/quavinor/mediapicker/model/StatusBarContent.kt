/*
 * Gives LIGHT and DARK as choices for status bar content.
 */
package com.quavinor.mediapicker.model

enum class StatusBarContent {
    LIGHT, DARK
}
