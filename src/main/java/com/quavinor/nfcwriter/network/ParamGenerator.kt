/*
 * Produces the values used in request headers: a random id, a random number string, a millisecond
 * timestamp, a hashed device id, and the client IP, which is fetched asynchronously into
 * LoginStatus. getHeaderMap gathers these values, signs them through HeaderGenerator, and adds the
 * signature last.
 */
package com.quavinor.nfcwriter.network

import android.content.Context
import android.os.Build
import com.quavinor.core.util.AppUtils
import com.quavinor.core.util.MD5Utils
import com.quavinor.network.utils.HttpUtils
import com.quavinor.nfcwriter.network.request.HeaderGenerator
import com.quavinor.nfcwriter.ui.login.LoginStatus
import java.util.UUID
import org.json.JSONObject

object ParamGenerator {
  /**
   * Strips the dashes from a random UUID and reverses the remaining 32 hex characters.
   */
  fun getAid(): String {
    val uuid = UUID.randomUUID().toString()
    return uuid.replace("-", "").reversed()
  }

  /**
   * Scales a random double in [0, 1) up to the Long range and removes the decimal point from its
   * text. Large values print in exponent form, so 4.6E18 becomes "46E18".
   */
  fun getRa(): String {
    return (Math.random() * Long.MAX_VALUE).toString().replace(".", "")
  }

  fun getTi(): String {
    return "${System.currentTimeMillis()}"
  }

  /**
   * Fire-and-forget: the IP is stored in LoginStatus from the callback, falling back to
   * LoginStatus.defaultIP only when the response has no body.
   */
  fun getIp() {
    HttpUtils.doGet("https://www.ip.cn/api/index?ip&type=0") { _, response ->
      if (response != null) {
        val json = response.body?.string()?.let { JSONObject(it) }
        val currentIp = json?.getString("ip")
        LoginStatus.updateIp(currentIp ?: LoginStatus.defaultIP)
      }
    }
  }

  fun getHeaderMap(context: Context, needToken: Boolean): Map<String, String> {
    val headerMap = hashMapOf<String, String>()
    val ti = getTi()
    val ip = LoginStatus.getIp()
    val accessToken = LoginStatus.getToken()?.accessToken
    val versionCode = AppUtils.getVersionCode()
    val deviceId = getDeviceId()
    headerMap.put("di", deviceId)
    headerMap.put("ti", ti)
    headerMap.put("ip", ip)
    // A missing token still adds tk as an empty string, so whether the key is present depends only
    // on needToken.
    if (needToken) headerMap.put("tk", accessToken.orEmpty())
    headerMap.put("ve", versionCode.toString())
    // Values come from a HashMap, whose order follows key hashing rather than insertion order. The
    // signature is computed before si is added, so si is not among the signed values.
    val signature = HeaderGenerator.getSignature(headerMap.values.toList(), context)
    headerMap.put("si", signature)
    return headerMap
  }

  /**
   * MD5 of the concatenated Build fields, so it stays the same for a given device build, unlike
   * the random getAid.
   */
  fun getDeviceId() =
    MD5Utils.md5(
      StringBuilder().apply {
        append(Build.BOARD)
        append(Build.BRAND)
        append(Build.DEVICE)
        append(Build.DISPLAY)
        append(Build.HOST)
        append(Build.ID)
        append(Build.MANUFACTURER)
        append(Build.MODEL)
        append(Build.PRODUCT)
        append(Build.TAGS)
        append(Build.TYPE)
        append(Build.USER)
      }.toString()
    )
}
