/*
 * Provides a shared Activity base that builds the view binding, applies surface color and
 * edge-to-edge window setup, creates the ViewModel and then calls the subclass hooks initData and
 * initView in that order. When the launching intent carries EXTRA_TRANSITION_NAME, a Material
 * container transform is set up on the window before the content is attached;
 * startTransitionActivity is the sending side that puts that extra. A lazily inflated empty/error
 * view is found through a ViewStub, and the title-bar back icon finishes the activity.
 * checkPermission sorts permissions into granted, rationale and denied groups, stores the caller's
 * callbacks, and the multiple-permission launcher later reports results through those stored
 * callbacks.
 */
package com.quavinor.nfcwriter.ui.base

import android.Manifest
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.google.android.material.color.MaterialColors
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.quavinor.core.config.LocalConfig
import com.quavinor.core.extension.createViewModel
import com.quavinor.core.extension.getViewBinding
import com.quavinor.core.extension.isUPlus
import com.quavinor.core.ui.widget.PermissionWidget
import com.quavinor.core.util.RomUtils
import com.quavinor.nfcwriter.R

/**
 * factory is passed straight to createViewModel in onCreate; leaving it null is allowed by the
 * default argument.
 */
abstract class BaseActivity<VB : ViewBinding, VM : ViewModel>(private val factory: ViewModelProvider.Factory? = null) :
    AppCompatActivity() {

    lateinit var viewModel: VM
        protected set
    /**
     * Defaults to the runtime subclass's simple name, not BaseActivity, because this::class is
     * resolved on the actual instance.
     */
    var TAG: String = this::class.java.simpleName
        protected set

    /**
     * Built on first access without synchronization; the first access is setContentView in
     * onCreate, so subclasses can use it from initData and initView onward.
     */
    val mBinding: VB by lazy(LazyThreadSafetyMode.NONE) { getViewBinding(layoutInflater) }
    var modifyNavigation: Boolean = true //修改底部的导航栏颜色
    var updateStatusBarColor: Boolean = true //修改状态栏文字颜色

    /**
     * Set in initCommonWidget and stays null when the layout has no empty_view stub, which makes
     * showEmptyView a no-op.
     */
    private var emptyViewStub: ViewStub? = null
    private var emptyView: View? = null
    var emptyTv: TextView? = null
    var emptyIcon: ImageView? = null
    private var permissionDialog: PermissionWidget? = null

    abstract fun initData(savedInstanceState: Bundle?)

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView so the window's shared-element transitions
        // and the content transition name are in place before the content is attached; a missing
        // or empty extra skips it entirely.
        if (shouldSetUpContainerTransform()) {
            val viewTransitionName = intent.getStringExtra(EXTRA_TRANSITION_NAME)
            findViewById<View>(android.R.id.content).transitionName = viewTransitionName
            setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
            window.sharedElementEnterTransition = buildContainerTransform(true)
            window.sharedElementReturnTransition = buildContainerTransform(false)
        }
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.root.setBackgroundColor(
            MaterialColors.getColor(
                mBinding.root,
                com.google.android.material.R.attr.colorSurface
            )
        )
        enableEdgeToEdge()
        // The navigation bar contrast property exists only from API 29, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Assigned before initData and initView so subclass hooks can use viewModel; reading it
        // before onCreate reaches this line throws because it is lateinit.
        viewModel = createViewModel(this, factory, 1)
        initCommonWidget()
        initData(savedInstanceState)
        initView()
        LocalConfig.useAppStartTime = System.currentTimeMillis()
    }

    /**
     * entering selects the enter or return variant; both target the content frame and fill the
     * container with the theme's colorSurface, matching the root background set in onCreate.
     */
    private fun buildContainerTransform(entering: Boolean) =
        MaterialContainerTransform(this, entering).apply {
            addTarget(android.R.id.content)

            containerColor = MaterialColors.getColor(
                findViewById(android.R.id.content),
                com.google.android.material.R.attr.colorSurface
            )
            fadeMode = MaterialContainerTransform.FADE_MODE_THROUGH
        }

    private fun shouldSetUpContainerTransform(): Boolean {
        val transitionName = intent.getStringExtra(EXTRA_TRANSITION_NAME)
        return !transitionName.isNullOrEmpty()
    }

    /**
     * 加载公共控件
     */
    private fun initCommonWidget() {
        // Both ids are optional in subclass layouts; findViewById returns null when absent, so
        // each lookup is null-checked or stored as nullable.
        val toolBarLeftImg = findViewById<ImageView>(R.id.default_toolBar_left_ic)
        emptyViewStub = findViewById(R.id.empty_view)
        if (toolBarLeftImg != null) {
            toolBarLeftImg.setOnClickListener { finish() }
        }
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view and its two children are cached
     * and later calls just toggle visibility between VISIBLE and GONE.
     */
    protected open fun showEmptyView(show: Boolean) {
        if (emptyView == null) {
            emptyView = emptyViewStub?.inflate()
        }
        if (emptyTv == null) {
            emptyTv = emptyView?.findViewById(R.id.tv_empty_tips)
        }
        if (emptyIcon == null) {
            emptyIcon = emptyView?.findViewById(R.id.empty_iv)
        }
        emptyView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        super.onPause()
        LocalConfig.useAppStartTime = System.currentTimeMillis()
    }

    /**
     * Always shows the empty view; a null msg keeps the current text, and a null or 0 iconRes
     * keeps the current image.
     */
    protected fun updateErrorView(msg: String?, @DrawableRes iconRes: Int?) {
        this.showEmptyView(true)
        msg?.let {
            emptyTv?.text = it
        }
        if (iconRes != null && iconRes != 0) emptyIcon?.setImageResource(iconRes)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // isNightModeActive needs API 30, so the check requires R or newer and also a true
        // RomUtils device check; the light-status-bar flag is set to the night mode value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && RomUtils.isOppo()) {
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            insetsController.isAppearanceLightStatusBars =
                newConfig.isNightModeActive
        }
    }

    /**
     * Masks uiMode down to its night bits, e.g. a uiMode of UI_MODE_NIGHT_YES plus a type bit
     * masks to UI_MODE_NIGHT_YES and returns true; any exception yields false.
     */
    fun isNightMode(): Boolean {
        return try {
            val mode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            mode == Configuration.UI_MODE_NIGHT_YES
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Opens the system app-details settings page for the given context's package;
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    fun toSelfSetting(context: Context) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }

    /**
     * 通过 sharedElement 转场启动 [intent]
     *
     * @param transitionName 用于给 sharedElement 关联共享元素的名字 判断是否使用转场动画跳转页面,为 null 表示不使用转场动画
     */
    fun startTransitionActivity(intent: Intent, sharedElement: View?, transitionName: String?) {

        // Both a shared view and a name are needed for the scene transition; if either is null the
        // intent starts plainly with no extra added.
        if (sharedElement != null && transitionName != null) {
            // The receiving BaseActivity reads this extra in onCreate to name its content view and
            // set up the container transform.
            intent.putExtra(EXTRA_TRANSITION_NAME, transitionName)
            setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
            window.sharedElementsUseOverlay = false

            startActivity(
                intent, ActivityOptions.makeSceneTransitionAnimation(
                    this,
                    sharedElement,
                    transitionName
                ).toBundle()
            )

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        } else {
            startActivity(intent)
        }
    }


    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity is started, as the result API requires; the lambda reads the callbacks stored
     * by the latest checkPermission call.
     */
    private val mRequestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGrantedMap ->
            val grantedList = ArrayList<String>()
            val deniedList = ArrayList<String>()
            isGrantedMap.forEach { (permission, isGranted) ->
                if (isGranted) {
                    grantedList.add(permission)
                } else {
                    // When isUPlus() is true and READ_MEDIA_VISUAL_USER_SELECTED is granted, a
                    // refused READ_MEDIA_IMAGES or READ_MEDIA_VIDEO counts as granted.
                    if (isUPlus() && ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        ) == PackageManager.PERMISSION_GRANTED
                        && (permission == Manifest.permission.READ_MEDIA_VIDEO ||
                                permission == Manifest.permission.READ_MEDIA_IMAGES)
                    ) {
                        grantedList.add(permission)
                    } else {
                        deniedList.add(permission)
                    }
                }
            }
            dismissPermissionDialog()
            // Granted permissions are reported first; refusals in the same result are reported
            // after.
            if (grantedList.isNotEmpty()) { //授予
                mGrantedCallback?.invoke(grantedList)
            }
            if (deniedList.isNotEmpty()) { //被拒
                // Each denied permission gets fresh single-item lists, so callbacks fire once per
                // permission; e.g. two permissions in the denied list with rationale shown produce
                // two rationale calls of one item each.
                deniedList.forEach { permission ->
                    val rejectedAsTurnedDownLis = arrayListOf<String>()
                    val rejectedForeverList = ArrayList<String>()
                    when {
                        // A permission for which the rationale should be shown goes to the
                        // rationale callback; otherwise a still-denied one goes to the denied
                        // callback, and anything else reports nothing.
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            permission
                        ) -> rejectedForeverList.add(permission)

                        ContextCompat.checkSelfPermission(
                            this,
                            permission
                        ) == PackageManager.PERMISSION_DENIED -> rejectedAsTurnedDownLis.add(
                            permission
                        )

                        else -> {}
                    }
                    when {
                        //被拒
                        rejectedAsTurnedDownLis.isNotEmpty() -> {
                            mDeniedCallback?.invoke(rejectedAsTurnedDownLis)
                        }

                        //需向用户说明理由
                        rejectedForeverList.isNotEmpty() -> {
                            mRationaleListCallback?.invoke(rejectedForeverList)

                        }
                    }
                }
            }
        }

    /**
     * These three are overwritten on every checkPermission call, so only the most recent caller's
     * callbacks receive launcher results.
     */
    private var mDeniedCallback: ((List<String>) -> Unit)? = null
    private var mGrantedCallback: ((List<String>) -> Unit)? = null
    private var mRationaleListCallback: ((List<String>) -> Unit)? = null
    /**
     * The dialog is shown only when both title and desc are non-null; dismissPermissionDialog
     * removes it once results arrive.
     */
    private fun showPermissionDialog(title: String?, desc: String?) {
        if (title == null || desc == null) return
        permissionDialog = PermissionWidget(this).apply {
            this.showPermissionsDialog(title, desc, 40)
        }
    }

    private fun dismissPermissionDialog() {
        permissionDialog?.removePermissionDialog()
    }

    /**
     * @param permissionList  想要申请的权限列表
     * @param grantedCallback 被授予
     * @param rationaleCallback   需向用户说明理由
     * @param deniedCallback  被拒绝
     * @param title  弹窗标题 无则不显示弹窗
     * @param message  弹窗描述 无则不显示弹窗
     */
    fun checkPermission(
        permissionList: List<String>,
        grantedCallback: ((List<String>) -> Unit)? = null,
        rationaleCallback: ((List<String>) -> Unit)? = null,
        deniedCallback: ((List<String>) -> Unit)? = null,
        title: String? = null,
        message: String? = null
    ) {
        // Stored before any request so the launcher's result lambda can reach them later.
        this.mGrantedCallback = grantedCallback
        this.mDeniedCallback = deniedCallback
        this.mRationaleListCallback = rationaleCallback
        val grantedList = mutableListOf<String>()
        val rejectedAsTurnedDownLis = arrayListOf<String>()
        val rejectedForeverList = ArrayList<String>()
        // Already-granted permissions skip classification; the rest are split by whether a
        // rationale should be shown, and the same partial media-access rule as in the launcher can
        // move images or video into the granted list.
        permissionList.forEach {
            val checkSelfPermission = ContextCompat.checkSelfPermission(this, it)
            if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
                grantedList.add(it)
                return@forEach
            }
            when {
                ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    it
                ) -> {
                    if (isUPlus() && ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        ) == PackageManager.PERMISSION_GRANTED
                        && (it == Manifest.permission.READ_MEDIA_VIDEO ||
                                it == Manifest.permission.READ_MEDIA_IMAGES)
                    ) {
                        grantedList.add(it)
                    } else {
                        rejectedForeverList.add(it)
                    }
                }

                checkSelfPermission == PackageManager.PERMISSION_DENIED -> {
                    if (isUPlus() && ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        ) == PackageManager.PERMISSION_GRANTED
                        && (it == Manifest.permission.READ_MEDIA_VIDEO ||
                                it == Manifest.permission.READ_MEDIA_IMAGES)
                    ) {
                        grantedList.add(it)
                    } else {
                        rejectedAsTurnedDownLis.add(it)
                    }
                }

                else -> {}
            }
        }
        when {
            // Only one branch runs, in the order rationale, then denied, then granted. Example:
            // with one granted and one denied permission, the denied one is requested. With both
            // rationale and denied lists filled, only the rationale list is requested. An empty
            // permissionList does nothing.
            rejectedForeverList.isNotEmpty() -> { //需向用户说明理由
                // In this branch the rationale callback fires before the request is launched, and
                // the launcher's result may fire it again.
                rationaleCallback?.invoke(rejectedForeverList)
                showPermissionDialog(title, message)
                mRequestPermissionLauncher.launch(rejectedForeverList.toTypedArray())
            }

            rejectedAsTurnedDownLis.isNotEmpty() -> {
                showPermissionDialog(title, message)
                mRequestPermissionLauncher.launch(rejectedAsTurnedDownLis.toTypedArray())
            }

            grantedList.isNotEmpty() -> { //授予
                // Reached only when nothing needs requesting, so the granted callback runs
                // synchronously here rather than from the launcher.
                grantedCallback?.invoke(grantedList)
            }

            else -> {}
        }
    }


    /**
     * The key is shared by startTransitionActivity, which writes it, and onCreate and
     * shouldSetUpContainerTransform, which read it.
     */
    companion object {
        /**
         * 用于判断是否使用转场动画跳转页面，值为 viewTransitionName
         */
        val EXTRA_TRANSITION_NAME: String = "EXTRA_TRANSITION_NAME"
    }
}
