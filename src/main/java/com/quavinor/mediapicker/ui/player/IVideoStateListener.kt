/*
 * Receiver for the State values a player reports.
 */
package com.quavinor.mediapicker.ui.player

interface IVideoStateListener {
    fun onStateChange(state: State)
}
