package com.quavinor.nfcwriter.help.storage

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.Handler
import android.os.Looper

import com.quavinor.core.common.ctx
import com.quavinor.core.util.Coroutine
import com.quavinor.core.util.JsonUtil
import com.quavinor.nfcwriter.utils.FileUtils
import com.quavinor.nfcwriter.utils.LogUtils
import com.quavinor.nfcwriter.utils.extension.createFolderIfNotExist
import com.quavinor.nfcwriter.utils.extension.getFile

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.ServerSocket
import java.net.Socket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object Backup {

    private const val TAG = "Backup"

    private const val PORT = 8899

    const val backupFileName = "backup.zip"
    const val sharedPreferenceName = "config_bak"

    private val mutex = Mutex()

    private var hotspotReservation: WifiManager.LocalOnlyHotspotReservation? = null

    val backupFolderPath by lazy {
        ctx.filesDir.getFile("backup").createFolderIfNotExist().absolutePath
    }

    val backupZipFilePath by lazy { ctx.filesDir.absolutePath + File.separator + backupFileName }
    val rootFolder by lazy { ctx.filesDir.absolutePath }
    val backupZipFolderPath by lazy { ctx.filesDir.absolutePath }

    suspend fun performLocalBackup(): File {
        return withContext(Dispatchers.IO) {
            mutex.withLock {
                try {
                    val cachePath = backupFolderPath
                    backupFolder(DbHelper.dbCachePath, cachePath)
                    backupFolder(AnubisStorage.absolutePath, cachePath)
                    writeListToJson(
                        AppDatabase.getInstance(ctx).aliasDao().all,
                        DbName.alias,
                        cachePath
                    )
                    writeListToJson(
                        AppDatabase.getInstance(ctx).tasks().all,
                        DbName.task,
                        cachePath
                    )
                    FileUtils.writeContentToFile(JsonUtil.toJson(SPStaticUtils.getAll()), cachePath, sharedPreferenceName)

                    ZipUtils.zipFile(cachePath, backupZipFilePath)
                    File(backupZipFilePath)
                } catch (e: Exception) {
                    LogUtils.e(TAG, "performLocalBackup error", e)
                    throw e
                }
            }
        }
    }

    fun backUpNow(needUploadCloud: Boolean) {
        if (needUploadCloud) {
            Coroutine.async {
                performLocalBackup()
            }
        }
    }

    private suspend fun writeListToJson(list: List<Any>, name: String, path: String) {
        withContext(Dispatchers.IO) {
            FileUtils.writeContentToFile(JsonUtil.toJson(list), path, name)
        }
    }

    private suspend fun backupFolder(from: String, to: String) {
        val file = File(from)
        if (file.exists()) {

            FileUtils.createFolderIfNotExist(to)
            file.listFiles()?.forEach {
                val targetFile = File(to + File.separator + it.name)
                it.copyTo(targetFile, true)
            }
        }
    }

    private fun restoreFolder(from: File, to: File) {
        if (from.exists()) {
            if (!to.exists()) to.mkdirs()

            from.listFiles()?.forEach {
                if (it.isDirectory) {
                    restoreFolder(it, File(to, it.name))
                } else {
                    it.copyTo(File(to, it.name), true)
                }
            }
        }
    }

    private suspend fun <T> restoreTable(
        file: File,
        clazz: Class<T>,
        insertAction: suspend (list: List<T>) -> Unit
    ) {
        if (file.exists()) {
            val list = JsonUtil.jsonToArrayList(file.readText(), clazz)
            if (list.isNotEmpty()) {
                insertAction.invoke(list)
            }
        }
    }

    private suspend fun restoreFromZip(zipFile: File): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val tempPath = "${File(backupFolderPath).parent}${File.separator}temp"
                val tempFolder = File(tempPath)
                if (tempFolder.exists()) tempFolder.deleteRecursively()
                tempFolder.mkdirs()

                ZipUtils.unZipFile(zipFile.absolutePath, tempPath)

                val db = AppDatabase.getInstance(ctx)
                db.clearAllTables()

                restoreFolder(File(tempPath, DbHelper.dbCacheTmpPath), File(DbHelper.dbCachePath))
                restoreTable(File(tempPath, DbName.alias), Item::class.java) { db.aliasDao()?.insert(it) }
                restoreTable(File(tempPath, DbName.task), Task::class.java) { db.tasks()?.insert(it) }

                File(AnubisStorage.backupPathWithoutConfig).deleteRecursively()
                File(AnubisStorage.absolutePath).deleteRecursively()
                val tempAnubis = File(tempPath, AnubisStorage.pathName + File.separator)
                tempAnubis.listFiles()?.forEach {
                    it.copyTo(File(tempAnubis.parent + File.separator + it.name), true)
                }

                FileUtils.restoreFilesToPrivateDirectory(tempPath)

                zipFile.delete()
                tempFolder.deleteRecursively()
                true
            } catch (e: Exception) {
                LogUtils.e(TAG, "本地数据库逆向重组失败", e)
                false
            }
        }
    }

    private var serverSocket: ServerSocket? = null

    fun getServerPort(): Int = PORT

    fun startSenderServer(port: Int, backupFile: File, onProgress: (Float) -> Unit, onResult: (Boolean) -> Unit) {
        Coroutine.async(context = Dispatchers.IO) {
            try {
                val server = ServerSocket(port)
                serverSocket = server
                LogUtils.d(TAG, "Sender Server 监听在端口: $port")

                val clientSocket = server.accept()
                LogUtils.d(TAG, "Receiver 已接入")

                clientSocket.use { socket ->
                    val outputStream = socket.getOutputStream()
                    val dataOutputStream = DataOutputStream(outputStream)
                    // 先写入文件总长度，再写入文件内容
                    val totalBytes = backupFile.length()
                    dataOutputStream.writeLong(totalBytes)

                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    var totalSent = 0L

                    backupFile.inputStream().use { inputStream ->
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                            totalSent += bytesRead.toLong()
                            if (totalBytes > 0) {
                                val progress = totalSent.toFloat() / totalBytes.toFloat()
                                onProgress(progress)
                            }
                        }
                    }
                    outputStream.flush()
                    onResult(true)
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "Direct Sender 传输异常", e)
                onResult(false)
            } finally {
                try { serverSocket?.close() } catch (e: Exception) {}
                serverSocket = null
            }
        }
    }

    fun connectToRemoteServer(ip: String, port: Int, onProgress: (Float) -> Unit, onResult: (Boolean, String?) -> Unit) {
        Coroutine.async(context = Dispatchers.IO) {
            try {
                Socket(ip, port).use { socket ->
                    val inputStream = socket.getInputStream()
                    val dataInputStream = DataInputStream(inputStream)
                    val totalBytes = dataInputStream.readLong() // 收到大小头帧

                    val tempFile = File(ctx.cacheDir, "received_backup.zip")
                    if (tempFile.exists()) tempFile.delete()
                    val fos = FileOutputStream(tempFile)
                    
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    var totalReceived = 0L

                    while (dataInputStream.read(buffer).also { bytesRead = it } != -1) {
                        fos.write(buffer, 0, bytesRead)
                        totalReceived += bytesRead.toLong()
                        if (totalBytes > 0) {
                            onProgress(totalReceived.toFloat() / totalBytes.toFloat())
                        }
                    }
                    fos.flush()
                    fos.close()

                    // 开始将压缩包全量逆向入库合并
                    val restoreOk = restoreFromZip(tempFile)
                    if (restoreOk) {
                        onResult(true, null)
                    } else {
                        onResult(false, "本地数据库逆向重组失败")
                    }
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "Direct Receiver connection error", e)
                onResult(false, e.message)
            }
        }
    }

    fun sendBackupFileDirectly(targetIp: String, port: Int, onProgress: (Float) -> Unit, onResult: (Boolean) -> Unit) {
        Coroutine.async(context = Dispatchers.IO) {
            try {
                val backupFile = performLocalBackup()
                Socket(targetIp, port).use { socket ->
                    val outputStream = socket.getOutputStream()
                    val dataOutputStream = DataOutputStream(outputStream)
                    // 先写入文件总长度，再写入文件内容
                    val totalBytes = backupFile.length()
                    dataOutputStream.writeLong(totalBytes)

                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    var totalSent = 0L

                    backupFile.inputStream().use { inputStream ->
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                            totalSent += bytesRead.toLong()
                            if (totalBytes > 0) {
                                onProgress(totalSent.toFloat() / totalBytes.toFloat())
                            }
                        }
                    }
                    outputStream.flush()
                }
                onResult(true)
            } catch (e: Exception) {
                LogUtils.e(TAG, "Direct send error", e)
                onResult(false)
            }
        }
    }

    fun startLocalHotspot(
        context: Context,
        onSuccess: (String, String, String) -> Unit,
        onFailure: (String) -> Unit
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            onFailure("系统版本过低，请手动开启热点并将两台手机连入同一 Wi-Fi")
            return
        }
        try {
            val manager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            closeLocalHotspot()
            manager.startLocalOnlyHotspot(object : WifiManager.LocalOnlyHotspotCallback() {
                override fun onStarted(reservation: WifiManager.LocalOnlyHotspotReservation?) {
                    hotspotReservation = reservation
                    val ssid: String
                    val pass: String
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val config = reservation?.softApConfiguration
                        ssid = config?.ssid ?: ""
                        pass = config?.passphrase ?: ""
                    } else {
                        val config = reservation?.wifiConfiguration
                        ssid = config?.SSID ?: ""
                        pass = config?.preSharedKey ?: ""
                    }
                    // 热点所在网卡的本机 IPv4 地址
                    val ip = NetworkInterface.getNetworkInterfaces()?.toList()
                        ?.flatMap { it.inetAddresses.toList() }
                        ?.firstOrNull { !it.isLoopbackAddress && it is Inet4Address }
                        ?.hostAddress ?: ""
                    onSuccess(ssid, pass, ip)
                }

                override fun onFailed(reason: Int) {
                    onFailure("热点开启失败: $reason")
                }
            }, Handler(Looper.getMainLooper()))
        } catch (e: Exception) {
            e.printStackTrace()
            onFailure("引发系统硬件冲突: " + e.message)
        }
    }

    fun closeLocalHotspot() {
        try {
            hotspotReservation?.close()
            hotspotReservation = null
        } catch (e: Exception) {
            LogUtils.e(TAG, "关闭热点释放异常", e)
        }
    }

    fun connectToTargetWifi(
        context: Context,
        ssid: String,
        pass: String,
        onConnected: () -> Unit,
        onFailure: (String) -> Unit
    ) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val specifier = WifiNetworkSpecifier.Builder()
                .setSsid(ssid)
                .setWpa2Passphrase(pass)
                .build()
            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier)
                .build()
            manager.requestNetwork(request, object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    manager.bindProcessToNetwork(network)
                    Handler(Looper.getMainLooper()).post { onConnected() }
                }

                override fun onUnavailable() {
                    Handler(Looper.getMainLooper()).post { onFailure("无法连接到目标热点") }
                }
            })
            return
        }
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val configuration = WifiConfiguration()
        configuration.SSID = "\"" + ssid + "\""
        configuration.preSharedKey = "\"" + pass + "\""
        val networkId = wifiManager.addNetwork(configuration)
        wifiManager.disconnect()
        wifiManager.enableNetwork(networkId, true)
        wifiManager.reconnect()
        // 旧系统无连接回调，延时后视为已连接
        Handler(Looper.getMainLooper()).postDelayed({ onConnected() }, 2500L)
    }

    // 解除发送端端口占用
    private var senderServerSocket: ServerSocket? = null
    
    fun stopSenderServer() {
        try { senderServerSocket?.close() } catch (e: Exception) {}
        senderServerSocket = null
    }

    // 发送端启动
    fun startSenderServer(
        ip: String,
        onDeviceConnected: (String) -> Unit,
        onProgress: (Double) -> Unit,
        onResult: (Boolean) -> Unit
    ) {
        Coroutine.async(context = Dispatchers.IO) {
            try {
                stopSenderServer() // 启动前先释放上一次未关闭的 Socket

                val server = ServerSocket(PORT)
                senderServerSocket = server
                LogUtils.d(TAG, "Sender listen on LAN port: $PORT")

                server.accept().use { socket ->
                    onDeviceConnected(socket.inetAddress?.hostAddress ?: "")

                    val backupFile = performLocalBackup()
                    val outputStream = socket.getOutputStream()
                    val dataOutputStream = DataOutputStream(outputStream)
                    // 先写入文件总长度，再写入文件内容
                    val totalBytes = backupFile.length()
                    dataOutputStream.writeLong(totalBytes)

                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    var totalSent = 0L

                    backupFile.inputStream().use { inputStream ->
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                            totalSent += bytesRead.toLong()
                            if (totalBytes > 0) {
                                onProgress(totalSent.toDouble() / totalBytes.toDouble())
                            }
                        }
                    }
                    outputStream.flush()
                }
                onResult(true)
            } catch (e: Exception) {
                LogUtils.e(TAG, "High-Speed Sender Socket failed", e)
                onResult(false)
            } finally {
                stopSenderServer()
            }
        }
    }
    
    // 接收端入口
    fun connectToSenderDirect(
        ip: String,
        onDeviceConnected: (String) -> Unit,
        onResult: (Boolean, String) -> Unit
    ) {
        Coroutine.async(context = Dispatchers.IO) {
            LogUtils.d(TAG, "High-Speed Receiver connecting to: $ip")
            
            // 刚建立的网络连接不稳定，连接前先等待 1.2 秒
            try { Thread.sleep(1200) } catch(e: Exception) {}
            
            connectToRemoteServer(ip, getServerPort(),
                onProgress = { prog -> LogUtils.d(TAG, "Rapid Download Progress: ${(prog*100).toInt()}%") },
                onResult = { ok, msg ->
                    LogUtils.d(TAG, "Receiver Turbo downloaded complete: $ok, Status: $msg")
                    if (ok) {
                        onDeviceConnected("Direct 局域网数据直连成功")
                    }
                    onResult(ok, msg ?: "")
                }
            )
        }
    }
    
    // 停止接收端
    fun stopReceiver() {
        Coroutine.async(context = Dispatchers.IO) {
            LogUtils.d(TAG, "\uD83D\uDEE1\uFE0F Barrier Stopped. Reverting to Standby mode.")
            try { serverSocket?.close() } catch (e: Exception) {}
            serverSocket = null
        }
    }

}
