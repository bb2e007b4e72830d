/*
 * Uploads files by first asking the API for an upload URL and then sending the file body with an
 * HTTP PUT to that URL, and downloads a file by GET into a local folder. The lazily built
 * apiService adds token, body-level logging and header interceptors to the builder from
 * BaseNetRequest. The PUT and GET calls instead use a fresh plain OkHttpClient without those
 * interceptors. Every outcome is reported through a callback rather than a return value. The
 * enqueued OkHttp callbacks run on OkHttp's background threads, so callers must switch threads
 * themselves before touching UI.
 */
package com.quavinor.nfcwriter.network

import android.net.Uri
import com.quavinor.network.client.HttpClient
import com.quavinor.nfcwriter.network.interceptor.HeaderInterceptor
import com.quavinor.nfcwriter.network.interceptor.TokenInterceptor
import com.quavinor.nfcwriter.utils.Constant
import com.quavinor.nfcwriter.utils.LogUtils
import com.quavinor.nfcwriter.utils.extension.asRequestBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

object MainNetRequest : BaseNetRequest() {

  private const val TAG = "MainNetRequest"

  /**
   * Built on first access; application interceptors run in the order added, so the token
   * interceptor runs first, then logging, then the header interceptor.
   */
  val apiService: ApiService by lazy {
    val loggingInterceptor =
      HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
    HttpClient.create(
      ApiService::class.java,
      Constant.BASE_URL,
      baseOkHttpClientBuilder
        .addInterceptor(TokenInterceptor())
        .addInterceptor(loggingInterceptor)
        .addInterceptor(HeaderInterceptor())
        .build()
    )
  }

  /**
   * If the API flags failure or returns a null or empty URL, the callback gets (false, null) and
   * nothing is uploaded. Exceptions thrown by getUploadUrl are not caught here and reach the
   * caller's coroutine.
   */
  suspend fun uploadFile(
    fileName: String,
    filePath: String,
    function: (isSuccessful: Boolean, backupUrl: String?) -> Unit
  ) {
    var result = apiService.getUploadUrl(fileName)
    if (result.result && result.body?.isNotEmpty() == true) {
      uploadFileToOSS(filePath, result.body!!, function)
    } else {
      function.invoke(false, null)
    }
  }

  /**
   * Same flow as the path overload, but the content comes from a Uri.
   */
  suspend fun uploadFile(
    fileName: String,
    uri: Uri,
    function: (isSuccessful: Boolean, backupUrl: String?) -> Unit
  ) {
    var result = apiService.getUploadUrl(fileName)
    if (result.result && result.body?.isNotEmpty() == true) {
      uploadFileToOSS(uri, result.body!!, function)
    } else {
      function.invoke(false, null)
    }
  }

  /**
   * Returns right after enqueueing, and result fires later. On success the callback gets back the
   * same upload url, not anything from the response. On an HTTP error status it gets the response
   * body text as the second argument.
   */
  fun uploadFileToOSS(
    file: String,
    url: String,
    result: (isSuccessful: Boolean, url: String?) -> Unit
  ) {
    // The return inside apply exits uploadFileToOSS itself, so a missing file reports (false,
    // null) before any request is built.
    val realFile = File(file).apply {
      if (!exists()) {
        result.invoke(false, null)
        return
      }
    }
    val client = OkHttpClient()
    val request: Request = Request.Builder()
      .url(url)
      .put(realFile.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
      .build()
    client.newCall(request).enqueue(object : Callback {
      override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        result.invoke(false, null)
      }

      override fun onResponse(call: Call, response: Response) {
        try {
          // The body is read before the status check so it can be logged for both outcomes;
          // string() also consumes and closes the body.
          val responseBackuped = response.body?.string()
          LogUtils.e(TAG, "upload result:$responseBackuped")
          if (response.isSuccessful) {
            result.invoke(true, url)
          } else {
            result.invoke(false, responseBackuped)
          }
        } catch (e: Exception) {
          LogUtils.e(TAG, e)
          result.invoke(false, null)
        }
      }
    })
  }

  /**
   * Unlike the path overload, there is no existence check before enqueueing; responses are handled
   * identically.
   */
  fun uploadFileToOSS(
    uri: Uri,
    url: String,
    result: (isSuccessful: Boolean, url: String?) -> Unit
  ) {
    val client = OkHttpClient()
    val request: Request = Request.Builder()
      .url(url)
      .put(uri.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
      .build()
    client.newCall(request).enqueue(object : Callback {
      override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        result.invoke(false, null)
      }

      override fun onResponse(call: Call, response: Response) {
        try {
          val responseBackuped = response.body?.string()
          LogUtils.e(TAG, "upload result:$responseBackuped")
          if (response.isSuccessful) {
            result.invoke(true, url)
          } else {
            result.invoke(false, responseBackuped)
          }
        } catch (e: Exception) {
          LogUtils.e(TAG, e)
          result.invoke(false, null)
        }
      }
    })
  }

  /**
   * Downloads url into the file fileName inside destFilePath, reporting only a success flag.
   */
  fun downloadFileFromOSS(
    url: String,
    destFilePath: String,
    fileName: String,
    result: (isSuccessful: Boolean) -> Unit
  ) {
    val client = OkHttpClient()
    val request: Request = Request.Builder()
      .get()
      .url(url)
      .build()
    client.newCall(request).enqueue(object : Callback {
      override fun onFailure(call: Call, e: IOException) {
        result.invoke(false)
      }

      override fun onResponse(call: Call, response: Response) {
        var inputStream: InputStream? = null
        var fileInputStream: FileOutputStream? = null
        try {
          // run is inline, so the bare return statements exit onResponse itself, and the finally
          // block still closes whatever streams were opened.
          run {
            inputStream = response.body?.byteStream()
            if (!response.isSuccessful) {
              result.invoke(false)
              return
            }
            val file = File(destFilePath, fileName)
            file.createNewFile()
            // FileOutputStream truncates an existing file, so a previous download at this path is
            // overwritten.
            fileInputStream = FileOutputStream(file)
            if (inputStream == null) {
              result.invoke(false)
              return
            }
            // read returns -1 at end of stream and only readSize bytes of each chunk are written;
            // for example, a 5000-byte body gives writes of 2048, 2048 and 904.
            val bytes = ByteArray(2048)
            var readSize = 0
            while (inputStream!!.read(bytes).also { readSize = it } != -1) {
              fileInputStream!!.write(bytes, 0, readSize)
            }
            fileInputStream!!.flush()
            LogUtils.e(TAG, "备份文件下载成功！")
            result.invoke(true)
          }
        } catch (e: IOException) {
          e.printStackTrace()
          result.invoke(false)
        } finally {
          try {
            inputStream?.close()
          } catch (e: Exception) {
            e.printStackTrace()
          }
          try {
            fileInputStream?.close()
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      }
    })
  }
}
