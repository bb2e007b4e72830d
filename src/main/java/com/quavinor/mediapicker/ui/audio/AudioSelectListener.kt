/*
 * Callback for a chosen Audio item and its list position.
 */
package com.quavinor.mediapicker.ui.audio

import com.quavinor.mediapicker.model.Audio

interface AudioSelectListener {
    fun onAudioSelected(audio: Audio, position: Int)
}
