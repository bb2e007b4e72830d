/*
 * Player contract: load the url, play, stop, relese, reporting state changes to listener.
 */
package com.quavinor.mediapicker.ui.player

import android.widget.MediaController

import java.net.URL

interface VideoPlayer {
    var url: URL
    var listener: IVideoStateListener
    var playControl: MediaController.MediaPlayerControl
    fun play()

    fun stop()

    fun load()

    fun relese()
}
