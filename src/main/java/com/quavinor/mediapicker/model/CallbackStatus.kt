/*
 * Load state of a media fetch; SUCCESS with no items shows the empty text.
 */
package com.quavinor.mediapicker.model

enum class CallbackStatus {
    IDLE, FETCHING, SUCCESS
}
