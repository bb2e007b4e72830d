/*
 * Checks the camera permission, then creates a timestamped JPEG in the app's Pictures folder and
 * asks the camera app to write to its FileProvider uri. The result callback reads the same file
 * back from photoFile to build the returned Media. Every path ends the activity: denial, no camera
 * app, a cancelled shot or a saved one.
 */
package com.quavinor.mediapicker.ui.camera

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.quavinor.mediapicker.R
import com.quavinor.mediapicker.databinding.ImagepickerActivityCameraBinding
import com.quavinor.mediapicker.model.Media
import com.quavinor.mediapicker.ui.base.BaseActivity
import java.io.File

/**
 * Takes one photo with the system camera into the app's Pictures folder and returns it under
 * "ImagePickerImages".
 */
class CameraActivity : BaseActivity() {

    /**
     * Set just before the camera launches and read back in the result callback.
     */
    private var photoFile: File? = null

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val file = photoFile
        // saved is false when the user backs out; then no result is set and the caller receives
        // RESULT_CANCELED.
        if (saved && file != null) {
            val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra("ImagePickerImages", arrayListOf(Media(uri, file.name))))
        }
        finish()
    }

    override fun getLayoutView(): View = ImagepickerActivityCameraBinding.inflate(layoutInflater).root

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initView() {
        val denied = {
            Toast.makeText(this, R.string.mediapicker_msg_no_camera_permission, Toast.LENGTH_SHORT).show()
            finish()
        }
        // The same denied handler serves both trailing callbacks.
        checkPermission(Manifest.permission.CAMERA, ::captureImage, denied, denied)
    }

    private fun captureImage() {
        val file = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_${System.currentTimeMillis()}.jpg")
        photoFile = file
        try {
            // ActivityNotFoundException means no app can handle the capture request.
            takePicture.launch(FileProvider.getUriForFile(this, "$packageName.fileprovider", file))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.mediapicker_error_no_camera, Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
