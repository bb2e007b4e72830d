/*
 * Decodes barcode text from an image given by a content Uri. decodeQRCodeFromUri opens the stream
 * through the ContentResolver and BitmapFactory turns it into a Bitmap. tryParse then copies the
 * pixels into a shared int buffer and runs ZXing's MultiFormatReader over a hybrid-binarized
 * luminance source. The result goes to a callback, where null means the stream could not be
 * opened, the image could not be decoded or no code was found. The buffer belongs to the object,
 * so every call shares it, and it only grows.
 */
package com.budiyev.android.codescanner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import java.io.InputStream

object BarcodeImageScanner {

    /**
     * Pixel buffer reused across calls; it is null until the first image is scanned.
     */
    private var bitmapBuffer: IntArray? = null

    /**
     * Calls result synchronously on the calling thread, and the finally block closes the stream
     * whether decoding succeeds or throws.
     */
    fun decodeQRCodeFromUri(uri: Uri, cxt: Context, result: (String?) -> Unit) {
        var inputStream: InputStream? = null
        try {
            inputStream = cxt.contentResolver.openInputStream(uri)
        } catch (e: Exception) {
            e.printStackTrace()
            result.invoke(null)
            return
        }
        if (inputStream != null) {
            try {
                // If decodeStream returns null, passing that null to tryParse throws, and the
                // catch below reports it as null.
                val image = BitmapFactory.decodeStream(inputStream)
                val resultValue = tryParse(image)
                Log.d("QRCodeResult", "Decoded text: $resultValue")
                result.invoke(resultValue)
            } catch (e: Exception) {
                e.printStackTrace()
                result.invoke(null)
            } finally {
                try {
                    inputStream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return
    }


    private fun decodeQRCode(bitmap: Bitmap): String? {

        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        // 创建 ZXing 解码器所需的 LuminanceSource
        val source = RGBLuminanceSource(width, height, pixels)
        val binaryBitmap = BinaryBitmap(HybridBinarizer(source))

        val reader = MultiFormatReader()
        val hints: MutableMap<DecodeHintType, Any> = HashMap()
        hints[DecodeHintType.POSSIBLE_FORMATS] = listOf(BarcodeFormat.QR_CODE)
        hints[DecodeHintType.TRY_HARDER] = true

        try {
            val result = reader.decode(binaryBitmap, hints)
            return result.text
        } catch (e: Exception) {
            // 处理解码失败的情况
            e.printStackTrace()
        }
        return null
    }

    private fun tryParse(image: Bitmap): String? {
        val w = image.width
        val h = image.height
        val size = w * h
        // Reuse the pixel buffer unless it is too small for this image
        val buffer = if (size > (bitmapBuffer?.size ?: 0)) {
            IntArray(size).also {
                bitmapBuffer = it
            }
        } else {
            bitmapBuffer
        }
        // getPixels fills only the first w*h entries, and the source is told w and h, so leftover
        // entries from a larger earlier image are ignored; for example, a 10000-entry buffer
        // serves an 80x120 image's 9600 pixels.
        image.getPixels(buffer!!, 0, w, 0, 0, w, h)
        val source = RGBLuminanceSource(w, h, buffer)
        val bb = BinaryBitmap(HybridBinarizer(source))
        val reader = MultiFormatReader()
        try {
            // Without hints the reader tries every format it supports, not only QR codes, and any
            // decode error ends in null.
            return reader.decode(bb).text
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


}
