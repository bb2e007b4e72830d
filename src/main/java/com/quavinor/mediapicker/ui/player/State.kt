/*
 * Player states reported through IVideoStateListener; only Error carries data, its causing
 * exception.
 */
package com.quavinor.mediapicker.ui.player

sealed interface State {
    object Ready : State

    object Stop : State

    object Playing : State

    object FirstFrameRendered : State

    object Buffering : State

    object End : State

    class Error(
        val exception: Exception,
    ) : State
}
