/*
 * Builds intents that open the camera, media or audio picker and reads the picked items back from
 * result intents. The registerMediaPicker extensions register one StartActivityForResult launcher
 * and wrap it in a MediaPickerLauncher. On each result, both callbacks run with lists parsed from
 * the same data. The config goes out under "ImagePickerConfig", and results are read from
 * "ImagePickerImages" and "ImagePickerAudio".
 */
package com.quavinor.mediapicker.ui.mediapicker

import android.content.Context
import android.content.Intent

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import com.quavinor.mediapicker.model.Audio
import com.quavinor.mediapicker.model.Media
import com.quavinor.mediapicker.model.MediaPickerConfig
import com.quavinor.mediapicker.ui.audio.AudioPickerActivity
import com.quavinor.mediapicker.ui.camera.CameraActivity

/**
 * isCameraMode selects CameraActivity, opened without a transition animation; otherwise
 * MediaPickerActivity opens, and the config is attached in both cases.
 */
internal fun createImagePickerIntent(context: Context, config: MediaPickerConfig): Intent {
    val intent =
        if (config.isCameraMode) {
            Intent(context, CameraActivity::class.java).apply {
                // no animation
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
        } else {
            Intent(context, MediaPickerActivity::class.java)
        }
    intent.putExtra("ImagePickerConfig", config)
    return intent
}

internal fun createAudioPickerIntent(context: Context, config: MediaPickerConfig): Intent {
    val intent = Intent(context, AudioPickerActivity::class.java)
    intent.putExtra("ImagePickerConfig", config)
    return intent
}

/**
 * A null result intent or a missing extra yields a new empty list, so callers never receive null.
 */
fun getImages(data: Intent?): ArrayList<Media> {
    return data?.getParcelableArrayListExtra("ImagePickerImages") ?: ArrayList()
}

fun getAudio(data: Intent?): ArrayList<Audio> {
    return data?.getParcelableArrayListExtra("ImagePickerAudio") ?: ArrayList()
}

/**
 * The context lambda is evaluated only when launch is called; registerForActivityResult requires
 * this to run before the activity reaches STARTED.
 */
fun ComponentActivity.registerMediaPicker(
    context: () -> Context = { this },
    callback: (photo: ArrayList<Media>) -> Unit = {},
    audioCallBack: (photo: ArrayList<Audio>) -> Unit = {},
): MediaPickerLauncher {
    return MediaPickerLauncher(context, createLauncher(this, callback, audioCallBack))
}

/**
 * requireContext runs at launch time, so the fragment must be attached then.
 */
fun Fragment.registerMediaPicker(
    context: () -> Context = { requireContext() },
    callback: (photo: ArrayList<Media>) -> Unit = {},
    audioCallBack: (photo: ArrayList<Audio>) -> Unit = {},
): MediaPickerLauncher {
    return MediaPickerLauncher(context, createLauncher(this, callback, audioCallBack))
}

private fun createLauncher(
    activity: ComponentActivity,
    callback: (photo: ArrayList<Media>) -> Unit,
    audioCallBack: (photo: ArrayList<Audio>) -> Unit,
): ActivityResultLauncher<Intent> {
    // Both callbacks run on every result, whatever the result code; the one whose extra is absent
    // gets an empty list.
    return activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        callback(getImages(result.data))
        audioCallBack(getAudio(result.data))
    }
}

private fun createLauncher(
    fragment: Fragment,
    callback: (photo: ArrayList<Media>) -> Unit,
    audioCallBack: (photo: ArrayList<Audio>) -> Unit,
): ActivityResultLauncher<Intent> =
    fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        callback(getImages(result.data))
        audioCallBack(getAudio(result.data))
    }
