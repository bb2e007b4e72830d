/*
 * Wraps a registered result launcher and chooses the screen to start from the config's media type.
 */
package com.quavinor.mediapicker.ui.mediapicker

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.quavinor.mediapicker.model.MediaPickerConfig
import com.quavinor.mediapicker.model.MediaType

@Suppress("UNUSED")
class MediaPickerLauncher(
    private val context: () -> Context,
    private val resultLauncher: ActivityResultLauncher<Intent>,
) {
    /**
     * The context is resolved on each call; AUDIO opens the audio picker, and any other type the
     * camera or media picker.
     */
    fun launch(
        config: MediaPickerConfig = MediaPickerConfig(),
    ) {
        val context = context()
        if (config.mediaType == MediaType.AUDIO) {
            resultLauncher.launch(createAudioPickerIntent(context, config))
        } else {
            resultLauncher.launch(createImagePickerIntent(context, config))
        }
    }

    companion object {
        /**
         * Unlike launch, this ignores mediaType and always goes through createImagePickerIntent,
         * for callers that start the activity themselves.
         */
        fun createIntent(
            context: Context,
            config: MediaPickerConfig = MediaPickerConfig(),
        ): Intent {
            return createImagePickerIntent(context, config)
        }
    }
}
