/*
 * Base activity that sets the content view, switches the window to edge-to-edge and then calls
 * initData followed by initView for subclasses. It also shows or hides an empty-state view that is
 * inflated on first use, and reports whether night mode is on. checkPermission and the result
 * launcher share two stored callbacks, so the most recent call decides which callbacks run when
 * the system dialog returns.
 */
package com.quavinor.mediapicker.ui.base

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewStub
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.view.WindowCompat
import com.quavinor.mediapicker.R

abstract class BaseActivity : AppCompatActivity() {

    private var emptyViewStub: ViewStub? = null
    private var emptyView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A nonzero layout id is set first; a non-null getLayoutView result then replaces it.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        }
        if (getLayoutView() != null) {
            setContentView(getLayoutView())
        }
        enableEdgeToEdge()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        initData(savedInstanceState)
        initView()
        // The stub is looked up only after initView, so showEmptyView calls made from initData or
        // initView do nothing.
        emptyViewStub = findViewById(R.id.empty_view)
    }

    protected fun showEmptyView(show: Boolean) {
        if (emptyView == null) {
            // A ViewStub can be inflated only once, so the inflated view is cached and reused by
            // later calls.
            emptyView = emptyViewStub?.inflate()
        }
        emptyView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    open fun getLayoutId(): Int {
        return 0
    }

    open fun getLayoutView(): View? {
        return null
    }

    abstract fun initData(savedInstanceState: Bundle?)

    abstract fun initView()


    fun isNightMode(): Boolean {
        return try {
            // Only the night bits of uiMode are compared, so other UI mode flags do not affect the
            // result.
            val flag = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return flag == Configuration.UI_MODE_NIGHT_YES
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun checkPermission(
        permission: String,
        grantedCallback: (() -> Unit)? = null,
        rationaleCallback: (() -> Unit)? = null,
        deniedCallback: (() -> Unit)? = null
    ) {
        mGrantedCallback = grantedCallback
        mDeniedCallback = deniedCallback
        val permissionState = ContextCompat.checkSelfPermission(this, permission)
        if (permissionState == PermissionChecker.PERMISSION_GRANTED) {
            mGrantedCallback?.invoke()
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            rationaleCallback?.invoke()
        } else if (permissionState == PermissionChecker.PERMISSION_DENIED) {
            mRequestPermissionLauncher.launch(permission)
        }
    }

    /**
     * Registered while the activity is constructed, which the result API requires to happen before
     * the activity is started.
     */
    private val mRequestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                mGrantedCallback?.invoke()
            } else {
                mDeniedCallback?.invoke()
            }
        }
    private var mGrantedCallback: (() -> Unit)? = null
    private var mDeniedCallback: (() -> Unit)? = null

    fun toSelfSetting(context: Context) {
        val intent = Intent()
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }
}
