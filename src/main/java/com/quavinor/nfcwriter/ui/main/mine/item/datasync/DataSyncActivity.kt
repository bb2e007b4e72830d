/*
 * Screen for managing app data in three ways: an auto-sync switch that stores a setting and posts
 * a DataSyncEvent, local export and import of a zip backup through the system document pickers,
 * and a phone-to-phone transfer shown on a ViewFlipper. On the old phone, the transfer builds a
 * backup on the IO dispatcher and reads the Wi-Fi IP. It then makes a random token, shows all
 * three in a QR code and starts a sender server. On the new phone, it checks camera permission,
 * scans the code, parses it and connects to that server. currentStep tracks the flipper page and
 * decides what the back key does. tempBackupFile carries the built backup from the backup step to
 * the export copy.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.datasync

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.quavinor.core.config.LocalConfig
import com.quavinor.core.util.NetworkUtil
import com.quavinor.core.util.TimeUtils
import com.quavinor.eventbus.core.EventBusCore
import com.quavinor.eventbus.store.ApplicationScopeViewModelProvider
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.DataSyncEvent
import com.quavinor.nfcwriter.databinding.ActivityDataSyncBinding
import com.quavinor.nfcwriter.help.storage.Backup
import com.quavinor.nfcwriter.help.storage.Restore
import com.quavinor.nfcwriter.help.storage.performLocalBackup
import com.quavinor.nfcwriter.help.storage.stopReceiver
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.login.LoginStatus
import com.quavinor.nfcwriter.ui.scan.QRSCanerActivity
import com.quavinor.nfcwriter.ui.widget.LoadingDialog
import com.quavinor.nfcwriter.ui.widget.SimpleDialog
import com.quavinor.nfcwriter.utils.LogUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DataSyncActivity : BaseActivity<ActivityDataSyncBinding, DataSyncViewModel>() {

    companion object {
        /**
         * The receiving phone reads the port from the QR text rather than from this constant, so
         * changing it keeps sender and receiver in agreement.
         */
        private const val OTG_TRANSFER_PORT = 8899
        /**
         * These values are used directly as viewFlipperTransfer child indexes, so the flipper's
         * child views must stay in this order.
         */
        const val PAGE_ROLE_SELECT = 0
        const val PAGE_QRCODE_SHOW = 1
        const val PAGE_CONFIRM_CONN = 2
        const val PAGE_TRANSFERRING = 3
    }

    // 本地加密备份包的临时缓存
    private var tempBackupFile: File? = null
    /**
     * Created in initView; until then it is null, which is why every use goes through a safe call.
     */
    var loadingDialog: LoadingDialog? = null

    // 换机流程当前页状态
    private var currentStep = PAGE_ROLE_SELECT

    // 备份导出 (Create Document API)
    private val exportLauncher = registerForActivityResult(
        ActivityResultContracts.CreateDocument("application/zip")
    ) { uri: Uri? ->
        if (uri != null) saveBackupFileToUri(uri)
    }

    // 备份导入 (Get Content API)
    private val importLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? -> uri?.let { confirmAndRestore(it) } }

    // 扫码结果处理
    private val scanQrCodeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Both a missing extra and an empty string end in the toast below. A non-OK result,
            // such as the user backing out of the scanner, shows nothing.
            val qrContent = result.data?.getStringExtra(QRSCanerActivity.EXTRA_SCAN_RESULT)
            if (!qrContent.isNullOrEmpty()) {
                onScanQrCodeSuccess(qrContent)
            } else {
                ToastUtils.shortToast("未识别到有效的扫描内容")
            }
        }
    }

    /**
     * The scanner opens only when the user grants the permission; a denial just shows a toast and
     * leaves the flipper on its current page.
     */
    private val requestCameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        if (it) {
            // 授权成功
            startQRScannerActivity()
        } else {// 授权失败
            ToastUtils.shortToast("一键换机需要相机权限来扫描二维码，请授予权限")
        }
    }


    /**
     * This result only warns. It never stops or starts any part of the transfer flow.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { perms ->
        // 检查所有申请的关键权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Comparing with != true also treats a permission missing from the result map, which
            // gives null, as denied.
            if (perms[Manifest.permission.NEARBY_WIFI_DEVICES] != true) {
                ToastUtils.shortToast("缺少【附近设备】权限，无法建立换机连接通道")
            }
        } else {
            // Android 12 及以下系统需要定位权限才能使用 Wi-Fi 相关功能
            if (perms[Manifest.permission.ACCESS_FINE_LOCATION] != true) {
                ToastUtils.shortToast("缺少【定位】权限，无法开启或连接热点（Android 12及以下系统要求）")
            }
        }
    }

    /**
     * 按系统版本申请换机所需的 Wi-Fi 相关权限
     */
    private fun requestFindDevicePermission() {
        val permissionsToRequest = mutableListOf(
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_WIFI_STATE
        )
        // TIRAMISU is API 33. From that level the nearby-devices permission is requested in place
        // of fine location, matching the check in permissionLauncher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsToRequest.add(Manifest.permission.NEARBY_WIFI_DEVICES)
        } else {
            permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        permissionLauncher.launch(permissionsToRequest.toTypedArray())
    }

    override fun initView() {
        mBinding.toolBarLayout.defaultToolBarTitle.setText("数据同步与一键换机")
        loadingDialog = LoadingDialog(this)

        updateSyncTimeText()

        // The saved sync flag is shown only to a logged-in user; otherwise the switch starts off
        // without changing the stored value.
        mBinding.switchAutoSync.isChecked = if (LoginStatus.isLogin()) {
            LocalConfig.isEnableSync
        } else {
            false
        }

        // The isPressed check makes the listener act only on user touches, so code that sets
        // isChecked while the switch is not pressed is ignored.
        mBinding.switchAutoSync.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (!LoginStatus.isLogin()) {
                    mBinding.switchAutoSync.isChecked = false
                    ToastUtils.shortToast("请先登录")
                    return@setOnCheckedChangeListener
                }
                // Turning the switch off only stores false. Only turning it on posts a
                // DataSyncEvent, with zero delay, through the application-scoped event bus.
                LocalConfig.isEnableSync = isChecked
                if (isChecked) {
                    val event = DataSyncEvent()
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
                        EventBusCore::class.java
                    ).postEvent(DataSyncEvent::class.java.name, event, 0L)
                }
            }
        }

        // --- 点击“一键换机”卡片 ---
        mBinding.cardOneClickTransfer.setOnClickListener {
            // The transfer flow replaces the main content rather than opening a new screen.
            // resetToMainView reverses these two visibility changes.
            mBinding.llMainContent.isVisible = false
            mBinding.viewFlipperTransfer.isVisible = true
            mBinding.viewFlipperTransfer.displayedChild = PAGE_ROLE_SELECT
            currentStep = PAGE_ROLE_SELECT

            // Listeners are set again on every card click. setOnClickListener replaces the
            // previous one, so repeated clicks do not stack handlers.
            initTransferRoleButtons()
        }

        // --- 点击“本地加密导出”卡片 ---
        mBinding.llExportLocal.setOnClickListener { startLocalExport() }

        // --- 点击“本地加密导入”卡片 ---
        mBinding.llImportLocal.setOnClickListener { importLauncher.launch("application/zip") }

        // --- 全屏交互优化流程：拦截物理返回键 ---
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // On the role page, back returns straight to the main content. On any later page
                // it asks first, because a sender or receiver may still be running.
                if (mBinding.viewFlipperTransfer.isVisible) {
                    if (currentStep == PAGE_ROLE_SELECT) {
                        resetToMainView()
                    } else {
                        SimpleDialog(this@DataSyncActivity)
                            .setTitle("取消换机")
                            .setMessage("确定要中断当前换机进程并退出吗？")
                            .setPositiveBtn("确定退出") { dialog, _ ->
                                dialog.dismiss()
                                // 停止本地收发服务，释放网络资源
                                Backup.stopSenderServer()
                                // Both are stopped whichever role was chosen, so the dialog needs
                                // no record of which side this phone is on.
                                Backup.stopReceiver()
                                resetToMainView()
                            }.show()
                    }
                } else {
                    // 默认退出 Activity
                    isEnabled = false
                    // The callback is disabled first so the dispatcher falls through to the
                    // default back behaviour instead of calling this callback again.
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })

    }

    /** 初始化角色选卡的点击逻辑 */
    private fun initTransferRoleButtons() {
        findViewById<View>(R.id.card_as_old_phone)?.setOnClickListener {
            // The page switches before the backup starts so the "packing" title set in
            // startOldPhoneFlow is visible during the wait.
            mBinding.viewFlipperTransfer.displayedChild = PAGE_QRCODE_SHOW
            currentStep = PAGE_QRCODE_SHOW
            startOldPhoneFlow()
        }

        findViewById<View>(R.id.card_as_new_phone)?.setOnClickListener {
            prepareToReceive()
        }
    }

    /**
     * 【旧手机侧逻辑】：生成备份 -> 启动服务器 -> 展示动态二维码
     */
    private fun startOldPhoneFlow() {
        // 首页提示
        mBinding.layoutStepQRCode.tvQrcodeTitle.text = "正在打包本地资产，请稍候..."

        // The block runs in lifecycleScope, so it is cancelled if the activity is destroyed while
        // the backup is still being built.
        lifecycleScope.launch {
            // 1. 生成纯本地加密备份 ZIP 包
            tempBackupFile = withContext(Dispatchers.IO) {
                Backup.performLocalBackup()
            }

            val backupFile = tempBackupFile
            // Any failure here or at the IP check sends the flipper back to the role page so the
            // user can pick a role again.
            if (backupFile == null || !backupFile.exists()) {
                ToastUtils.shortToast("本地资产打包失败")
                mBinding.viewFlipperTransfer.displayedChild = PAGE_ROLE_SELECT
                currentStep = PAGE_ROLE_SELECT
                return@launch
            }

            // 2. 获取旧手机当前的 Wi-Fi IP 地址
            val ipAddress = NetworkUtil.getWifiIpAddress(this@DataSyncActivity) ?: "0.0.0.0"
            if (ipAddress == "0.0.0.0") {
                ToastUtils.shortToast("未检测到有效的Wi-Fi连接，请确保两台手机处于同一网络")
                mBinding.viewFlipperTransfer.displayedChild = PAGE_ROLE_SELECT
                currentStep = PAGE_ROLE_SELECT
                return@launch
            }

            // 3. 组装直连 URI 二维码字段： nfcbackup://<ip>:8899:<一次性口令>，只有扫到此码的手机才能取走备份
            val token = UUID.randomUUID().toString()
            val connCode = "nfcbackup://$ipAddress:$OTG_TRANSFER_PORT:$token"

            // 4. 展示全屏提示语并生成、绑定二维码位图
            mBinding.layoutStepQRCode.tvQrcodeTitle.text = "请用新手机扫描下方二维码"
            // 260 is the side length in pixels of the square bitmap.
            val qrBitmap = generateQrCodeBitmap(connCode, 260)
            // If encoding fails, the image view is left unchanged but the server below is still
            // started.
            if (qrBitmap != null) {
                mBinding.layoutStepQRCode.ivTransferQrcode.setImageBitmap(qrBitmap)
            }

            // 5. 正式拉起 8899 端口，等待接收连接
            Backup.startSenderServer(
                OTG_TRANSFER_PORT,
                token,
                backupFile,
                onProgress = { progress ->
                    runOnUiThread {
                        // The first progress report moves the flipper from the QR page to the
                        // progress page. Later reports skip the switch.
                        if (mBinding.viewFlipperTransfer.displayedChild != PAGE_TRANSFERRING) {
                            mBinding.viewFlipperTransfer.displayedChild = PAGE_TRANSFERRING
                            currentStep = PAGE_TRANSFERRING
                        }
                        var tvTitleView = findViewById<TextView>(R.id.tv_transfer_title)
                        tvTitleView?.text = "正在向新手机同步数据..."
                        val pbRunningView = findViewById<ProgressBar>(R.id.pb_transfer_running)
                        // progress is scaled as a fraction: 0.425 becomes 42 after truncation, and
                        // the same value fills the percentage text.
                        pbRunningView?.progress = (progress * 100).toInt()
                        val tvPrentage =
                            findViewById<TextView>(R.id.tv_transfer_percentage)
                        tvPrentage?.text = "${(progress * 100).toInt()}%"
                    }
                },
                onFinished = { success ->
                    runOnUiThread {
                        // Success waits for the user's tap before leaving the flow. Failure
                        // returns to role selection right away, with a toast.
                        if (success) {
                            SimpleDialog(this@DataSyncActivity)
                                .setMessage("一键换机数据已成功迁移至新手机！")
                                .setPositiveBtn("完成") { dialog, _ ->
                                    dialog.dismiss()
                                    resetToMainView()
                                }.show()
                        } else {
                            ToastUtils.shortToast("传输意外中断，请检查网络后重试")
                            mBinding.viewFlipperTransfer.displayedChild = PAGE_ROLE_SELECT
                            currentStep = PAGE_ROLE_SELECT
                        }
                    }
                }
            )
        }
    }

    /**
     * 【新手机侧逻辑】：条件检测相机权限 -> 拉起扫描
     */
    private fun prepareToReceive() {
        // With the camera already granted, the scanner opens at once; otherwise the system prompt
        // decides, through requestCameraPermissionLauncher.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startQRScannerActivity()
        } else { // 这里直接弹出系统的 Permission 权限申请窗口
            requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }


    /**
     * 拉起跳转至复用的扫描识别页 QRSCanerActivity
     */
    private fun startQRScannerActivity() {
        val intent = Intent(this, QRSCanerActivity::class.java)
        scanQrCodeLauncher.launch(intent)
    }

    /** 扫码成功：解析端口与IP，发起网络恢复连接 */
    private fun onScanQrCodeSuccess(qrContent: String) {
        // Codes from other sources are rejected here, before any parsing.
        if (!qrContent.startsWith("nfcbackup://")) {
            ToastUtils.shortToast("无效的换机二维码，请扫描旧手机生成的专属换机码")
            return
        }

        try {
            val connStr = qrContent.replace("nfcbackup://", "")
            val parts = connStr.split(":")
            val targetIp = parts[0]
            // Too few parts throw IndexOutOfBoundsException, and a non-numeric port throws
            // NumberFormatException. Both reach the catch below before the page changes.
            val targetPort = parts[1].toInt()
            val token = parts[2]

            // 页码切换至“正在接收进度中”
            mBinding.viewFlipperTransfer.displayedChild = PAGE_TRANSFERRING
            // The page switch happens only after parsing succeeds, so a bad code leaves the user
            // on the role page.
            currentStep = PAGE_TRANSFERRING
            var tvTitleView = findViewById<TextView>(R.id.tv_transfer_title)
            tvTitleView?.text = "正在从旧手机拉取资产..."

            // 发起解析导入
            Backup.connectToRemoteServer(
                targetHost = targetIp,
                port = targetPort,
                token = token,
                onProgress = { progress ->
                    runOnUiThread {
                        val pbRunningView = findViewById<ProgressBar>(R.id.pb_transfer_running)
                        pbRunningView?.progress = (progress * 100).toInt()
                        val tvPrentage =
                            findViewById<TextView>(R.id.tv_transfer_percentage)
                        tvPrentage?.text = "${(progress * 100).toInt()}%"
                    }
                },
                onFinished = { success, error ->
                    runOnUiThread {
                        // On success the sync-time label is refreshed after the dialog closes. On
                        // failure the error from the callback is shown and the flow returns to
                        // role selection.
                        if (success) {
                            SimpleDialog(this@DataSyncActivity)
                                .setMessage("一键换机克隆恢复成功！")
                                .setPositiveBtn("好的") { dialog, _ ->
                                    dialog.dismiss()
                                    resetToMainView()
                                    updateSyncTimeText()
                                }.show()
                        } else {
                            ToastUtils.shortToast("同步恢复异常: $error")
                            mBinding.viewFlipperTransfer.displayedChild = PAGE_ROLE_SELECT
                            currentStep = PAGE_ROLE_SELECT
                        }
                    }
                }
            )
        } catch (e: Exception) {
            // This catch also covers exceptions thrown directly by connectToRemoteServer, besides
            // parsing errors.
            LogUtils.e("DataSyncActivity", "直连接析失败", e)
            ToastUtils.shortToast("换机特征码解析异常")
        }
    }

    /** 使用 ZXing 渲染像素二维码图片 */
    private fun generateQrCodeBitmap(content: String, size: Int): Bitmap? {
        return try {
            // UTF-8 sets how the text is encoded, and a margin of 1 keeps a narrow quiet border
            // around the code.
            val hints = hashMapOf<EncodeHintType, Any>()
            hints[EncodeHintType.CHARACTER_SET] = "utf-8"
            hints[EncodeHintType.MARGIN] = 1
            val bitMatrix = MultiFormatWriter().encode(
                content, BarcodeFormat.QR_CODE, size, size, hints
            )
            // Pixels are stored row by row at index y*size+x. Set modules become opaque black
            // (0xFF000000) and the rest opaque white (0xFFFFFFFF).
            val pixels = IntArray(size * size)
            for (y in 0 until size) {
                for (x in 0 until size) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * size + x] = 0xFF000000.toInt()
                    } else {
                        pixels[y * size + x] = 0xFFFFFFFF.toInt()
                    }
                }
            }
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            // A stride of size matches the row-major layout of the pixel array.
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size)
            bitmap
        } catch (e: Exception) {
            LogUtils.e("DataSyncActivity", "生成二维码发生异常", e)
            // Returning null lets the caller skip the image instead of crashing.
            null
        }
    }

    // ================== 本地备份业务逻辑 ==================

    private fun resetToMainView() {
        // Only the views and step change here. Stopping the network services is left to the
        // callers that need it.
        mBinding.viewFlipperTransfer.isVisible = false
        mBinding.llMainContent.isVisible = true
        currentStep = PAGE_ROLE_SELECT
    }

    /**
     * The built file is kept in tempBackupFile because the copy happens later, in
     * saveBackupFileToUri, after the user picks a destination in the document picker.
     */
    private fun startLocalExport() {
        loadingDialog?.apply {
            setTips("正在为您打包加密本地资产...")
            show()
        }
        lifecycleScope.launch {
            tempBackupFile = Backup.performLocalBackup()
            loadingDialog?.dismiss()
            // A null result and a file that does not exist both end in the same failure toast.
            tempBackupFile?.let { file ->
                if (file.exists()) {
                    // The name carries the current time as year, month, day, then hour and minute
                    // after an underscore.
                    val fileName = "NFCWriter_Backup_${TimeUtils.formatNow("yyyyMMdd_HHmm")}.zip"
                    exportLauncher.launch(fileName)
                } else {
                    ToastUtils.shortToast("生成备份包失败")
                }
            } ?: ToastUtils.shortToast("生成备份包失败")
        }
    }

    private fun saveBackupFileToUri(destUri: Uri) {
        // With no backup built yet there is nothing to copy, so the call returns without showing
        // the dialog.
        val sourceFile = tempBackupFile ?: return
        loadingDialog?.apply {
            show()
            updateTips("正在导出至目标目录...")
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val success = try {
                // The copy runs on the IO dispatcher, and use closes both streams even when the
                // copy throws.
                contentResolver.openOutputStream(destUri)?.use { out ->
                    sourceFile.inputStream().use { input -> input.copyTo(out) }
                }
                true
            } catch (e: Exception) {
                // Any exception while opening or copying is reported only through the failure
                // toast.
                false
            }

            // The switch back to Main is needed because the dialog and toast must be touched from
            // the UI thread.
            withContext(Dispatchers.Main) {
                loadingDialog?.dismiss()
                ToastUtils.shortToast(if (success) "备份导出成功！" else "保存文件失败")
            }
        }
    }

    private fun confirmAndRestore(srcUri: Uri) {
        // The restore starts only from the positive button; dismissing the dialog any other way
        // does nothing.
        SimpleDialog(this)
            .setTitle("覆盖提示")
            .setMessage("从本地备份包恢复将完全覆写当前应用的数据库，是否继续？")
            .setPositiveBtn("确认恢复") { dialog, _ ->
                dialog.dismiss()
                performLocalRestore(srcUri)
            }.show()
    }

    private fun performLocalRestore(uri: Uri) {
        loadingDialog?.apply {
            show()
            updateTips("正在全面解密覆写资产...")
        }
        lifecycleScope.launch {
            // The restore runs on IO, and any exception it throws becomes a false result.
            val success = withContext(Dispatchers.IO) {
                try {
                    Restore.restoreNow(uri)
                    true
                } catch (e: Exception) {
                    false
                }
            }
            loadingDialog?.dismiss()
            if (success) {
                SimpleDialog(this@DataSyncActivity)
                    .setMessage("全量本地备份数据已覆盖还原成功！")
                    .setPositiveBtn("知道了") { dialog, _ -> dialog.dismiss() }.show()
                // The label is refreshed in case the restore changed the stored backup time.
                updateSyncTimeText()
            } else {
                ToastUtils.shortToast("恢复失败，请校验备份包合法性")
            }
        }
    }

    // ================== 同步时间展示与销毁 ==================

    private fun updateSyncTimeText() {
        // A stored time of 0L means no sync has been recorded, so the fallback text is shown
        // instead of a formatted time.
        mBinding.llMainContent.findViewById<TextView>(R.id.tv_last_sync_time)?.text =
            if (LocalConfig.lastBackUpTime != 0L) "上次同步：${
                TimeUtils.format(
                    LocalConfig.lastBackUpTime
                )
            }"
            else "暂未同步记录"
    }

    /**
     * Both network services are stopped on destroy whichever role ran, so an open port does not
     * outlive the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 界面销毁时，停止本地端口通讯
        Backup.stopReceiver()
        Backup.stopSenderServer()
    }

    /**
     * All setup happens in initView; nothing here depends on saved state.
     */
    override fun initData(savedInstanceState: Bundle?) {}

}
