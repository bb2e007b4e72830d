// Stand-in for the code-scanner library's CodeScanner (drives the camera, not served): keeps its settings, never decodes.
package com.budiyev.android.codescanner

import android.content.Context
import com.google.zxing.BarcodeFormat

class CodeScanner(context: Context, view: CodeScannerView) {
    var camera: Int = CAMERA_BACK
    var formats: List<BarcodeFormat> = ALL_FORMATS
    var autoFocusMode: AutoFocusMode = AutoFocusMode.SAFE
    var scanMode: ScanMode = ScanMode.SINGLE
    var autoFocusEnabled: Boolean = true
    var flashEnabled: Boolean = false
    val isFlashEnabled: Boolean get() = flashEnabled
    var decodeCallback: DecodeCallback? = null
    var errorCallback: ErrorCallback? = null

    /**
     * Empty, so decodeCallback never fires; the library's startPreview opens the camera.
     */
    fun startPreview() {}

    fun releaseResources() {}

    companion object {
        const val CAMERA_BACK = -1
        val ALL_FORMATS: List<BarcodeFormat> = BarcodeFormat.entries
    }
}
