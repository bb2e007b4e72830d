/*
 * Reads a code either live from the back camera or from a picked image, then returns the decoded
 * text as EXTRA_SCAN_RESULT with RESULT_OK and finishes. initView builds the CodeScanner and asks
 * for camera permission, and a grant starts the preview. onResume restarts the preview and onPause
 * releases the camera, so initView must run before onResume, because codeScanner is lateinit.
 */
package com.quavinor.nfcwriter.ui.scan

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode
import com.quavinor.core.extension.getString as getResString
import com.quavinor.mediapicker.helper.DeviceHelper
import com.quavinor.mediapicker.model.MediaPickerConfig
import com.quavinor.mediapicker.model.MediaType
import com.quavinor.mediapicker.ui.mediapicker.MediaPickerLauncher
import com.quavinor.mediapicker.ui.mediapicker.registerMediaPicker
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.ActivityQrScannerBinding
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.widget.SimpleDialog
import com.quavinor.nfcwriter.utils.LogUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import com.budiyev.android.codescanner.BarcodeImageScanner
import kotlinx.coroutines.launch

class QRSCanerActivity : BaseActivity<ActivityQrScannerBinding, QRScannerViewModel>() {

    private lateinit var codeScanner: CodeScanner

    override fun initView() {
        codeScanner = CodeScanner(this@QRSCanerActivity, mBinding.codeScannerView)
            .apply {
                // Parameters
                camera = CodeScanner.CAMERA_BACK
                // Every format is accepted, not only QR codes. SINGLE mode stops after the first
                // decoded code.
                formats = CodeScanner.ALL_FORMATS
                autoFocusMode = AutoFocusMode.SAFE
                scanMode = ScanMode.SINGLE
                autoFocusEnabled = true // Whether to enable auto focus or not
                flashEnabled = false // Whether to enable flash or not

                // Callbacks
                decodeCallback = DecodeCallback {
                    // The result is handled inside runOnUiThread, so setResult and finish run on
                    // the main thread.
                    runOnUiThread {
                        val data = Intent().apply {
                            putExtra(EXTRA_SCAN_RESULT, it.text)
                        }
                        setResult(RESULT_OK, data)
                        finish()
                    }
                }
                // Scanner errors are ignored
                errorCallback = ErrorCallback {
                }
            }
        openCameraWithCheckPermission()
        mBinding.run{
            ivFlash.setOnClickListener{
                switchFlash()
            }
            ivImportImg.setOnClickListener {
                openMediaPickerWithCheckPermission(MediaType.IMAGE)
            }
        }


    }

    /**
     * Only the first picked item is decoded, and an empty selection leaves the activity open. A
     * decoded image is returned the same way as a camera result.
     */
    private val launchImageSelect = registerMediaPicker(
        callback = {
            it.takeIf { it.isNotEmpty()}?.let {
                lifecycleScope.launch {
                    BarcodeImageScanner.decodeQRCodeFromUri(it[0].uri, this@QRSCanerActivity){
                        LogUtils.e(TAG,"decode image result = " +  it)
                        val data = Intent().apply {
                            putExtra(EXTRA_SCAN_RESULT, it)
                        }
                        setResult(RESULT_OK, data)
                        finish()
                    }
                }

            }
        }
    )

    private fun openMediaPickerWithCheckPermission(mediaType: MediaType) {
        // From API 33, reading images needs READ_MEDIA_IMAGES. Older devices need
        // READ_EXTERNAL_STORAGE.
        val permission = if(DeviceHelper.isMinSdk33()) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }

        // The lambdas are, in order: launch the picker on grant, show a toast naming the media
        // type, and show a dialog whose button opens this app's settings. The two trailing strings
        // are explanation texts built from the media type name.
        checkPermission(listOf(permission), {
            launchImageSelect.launch(
                MediaPickerConfig(
                    mediaType = mediaType,
                )
            )
        },{
            ToastUtils.shortToast(getString(R.string.no_permission_tips, mediaType.valueString))
        },{
            SimpleDialog(this)
                .setMessage(getString(R.string.reuire_some_permission, mediaType.valueString))
                .setPositiveBtn { dialog, which ->
                    toSelfSetting(this)
                }
                .show()
        }, getString(R.string.permission_tips, mediaType.valueString),
            getString(R.string.nfc_media_permission_detail, mediaType.valueString, mediaType.valueString))
    }

    private fun openCameraWithCheckPermission() {
        // Follows the same pattern as the media check, with the camera name in the messages. A
        // grant starts the preview.
        checkPermission(listOf(Manifest.permission.CAMERA), {
            codeScanner.startPreview()
        },{
            ToastUtils.shortToast(getString(R.string.no_permission_tips, getResString(R.string.camera)))
        },{
            SimpleDialog(this)
                .setMessage(getString(R.string.reuire_some_permission, getResString(R.string.camera)))
                .setPositiveBtn { dialog, which ->
                    toSelfSetting(this)
                }
                .show()
        }, getString(R.string.permission_tips, getResString(R.string.camera)),
            getResString(R.string.qr_sanner_permission_tips))
    }
    private fun switchFlash() {
        // The flash state is read from the scanner, but the icon's activated state is flipped
        // separately. The two stay matched only while nothing else changes the flash.
        codeScanner.flashEnabled = !codeScanner.isFlashEnabled
        mBinding.ivFlash.run {
            this.isActivated = !this.isActivated
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun onResume() {
        super.onResume()
        codeScanner.startPreview()
    }

    override fun onPause() {
        // The camera is released before the superclass pause, so it is held only between resume
        // and pause.
        codeScanner.releaseResources()
        super.onPause()
    }

    companion object {
        /**
         * Key under which callers read the decoded text from the result Intent.
         */
        val EXTRA_SCAN_RESULT = "EXTRA_SCAN_RESULT"
        val EXTRA_SCAN_ERROR = "EXTRA_SCAN_ERROR"
    }

}
