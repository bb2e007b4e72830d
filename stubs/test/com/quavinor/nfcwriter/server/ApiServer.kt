// Replacement for the app's web API (network/ApiService.kt) on this machine: stores labels, uploads and backups; sign-in is a plain stand-in.
package com.quavinor.nfcwriter.server

import com.google.gson.Gson
import com.quavinor.nfcwriter.utils.Constant
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class ApiServer private constructor(port: Int) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val baseUrl = "http://127.0.0.1:${server.address.port}/"

    /** Uploaded files by name (what the upload URLs handed out point at). */
    val files = ConcurrentHashMap<String, ByteArray>()
    /** Cloud labels by id: the label's data json and image url. */
    val labels = ConcurrentHashMap<String, Map<String, String?>>()
    /** File url of the last cloud backup. */
    @Volatile var backupUrl: String? = null
    val logins = mutableListOf<Map<String, String>>()

    init {
        server.createContext("/") { ex -> ex.use { route(it) } }
        server.start()
    }

    private fun route(ex: HttpExchange) {
        val path = ex.requestURI.path
        val body = ex.requestBody.readBytes()
        when {
            path.startsWith("/oss/") && ex.requestMethod == "PUT" -> { files[path.removePrefix("/oss/")] = body; send(ex, 200, ByteArray(0)) }
            path.startsWith("/oss/") -> files[path.removePrefix("/oss/")]?.let { send(ex, 200, it) } ?: send(ex, 404, ByteArray(0))
            else -> {
                val form = String(body).split("&").filter { it.contains("=") }
                    .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
                when (path) {
                    "/file/getUploadUrl" -> result(ex, true, "${baseUrl}oss/${UUID.randomUUID()}-${form["fileName"]}")
                    "/nfclabel/add" -> {
                        val id = UUID.randomUUID().toString().replace("-", "").take(16)
                        labels[id] = mapOf("dataJson" to form["data"], "imgUrl" to form["imgUrl"])
                        result(ex, true, id)
                    }
                    "/nfclabel/getByKey" -> labels[form["labelId"]]?.let {
                        result(ex, true, it + ("labelId" to form["labelId"]))
                    } ?: result(ex, false, null, "标签不存在")
                    "/datasync/backup" -> { backupUrl = form["fileUrl"]; result(ex, true, "ok") }
                    "/datasync/restore" -> result(ex, backupUrl != null, backupUrl?.let { mapOf("backupPath" to it) })
                    "/user/registerAndLogin" -> {
                        synchronized(logins) { logins += form }
                        result(ex, true, mapOf("accessToken" to "token-" + form["thirdToken"], "refreshToken" to form["refreshToken"]))
                    }
                    else -> send(ex, 404, ByteArray(0))
                }
            }
        }
    }

    private fun result(ex: HttpExchange, ok: Boolean, body: Any?, message: String = "") {
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        send(ex, 200, Gson().toJson(mapOf("result" to ok, "message" to message, "body" to body)).toByteArray())
    }

    private fun send(ex: HttpExchange, code: Int, bytes: ByteArray) {
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    /** Empties what the server stores, between tests. */
    fun reset() { files.clear(); labels.clear(); backupUrl = null; synchronized(logins) { logins.clear() } }

    companion object {
        /** The one server of the test run, on the loopback port that the app's `Constant.BASE_URL` setting names. */
        val shared: ApiServer by lazy { ApiServer(URI(Constant.BASE_URL).port) }
    }
}
