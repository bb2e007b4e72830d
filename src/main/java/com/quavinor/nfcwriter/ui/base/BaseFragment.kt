/*
 * Provides a base for fragments that inflate a view binding and get a view model through
 * createActivityViewModel or createViewModel, depending on share, before handing setup to
 * subclasses through initData and initView. It also runs a runtime-permission flow.
 * checkPermission sorts permissions, stores the caller's callbacks in fields, may show a
 * PermissionWidget dialog and launches the system request. The registered launcher later dismisses
 * that dialog and reports results through the same stored callbacks. Helpers open this app's
 * settings page and start activities with a shared-element transition.
 */
package com.quavinor.nfcwriter.ui.base

import android.Manifest
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.Tag
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.quavinor.core.extension.createActivityViewModel
import com.quavinor.core.extension.createViewModel
import com.quavinor.core.extension.getViewBinding
import com.quavinor.core.extension.isUPlus
import com.quavinor.core.ui.widget.PermissionWidget
import com.quavinor.nfcwriter.nfc.CardType

abstract class BaseFragment<VB : ViewBinding, VM : ViewModel>(
    private val share: Boolean = true,
    private val factory: ViewModelProvider.Factory? = null
) : Fragment() {
    /**
     * Assigned only when showPermissionDialog gets both a title and a message, and never reset to
     * null, so dismissPermissionDialog acts on the last widget shown.
     */
    private var permissionDialog: PermissionWidget? = null

    /**
     * These hold the callbacks from the most recent checkPermission call and are read later by the
     * launcher result, so a new call before that result arrives replaces the callbacks that will
     * run.
     */
    private var mGrantedCallback: ((List<String>) -> Unit)? = null
    private var mDeniedCallback: ((List<String>) -> Unit)? = null
    private var mRationaleListCallback: ((List<String>) -> Unit)? = null

    protected var TAG = javaClass.simpleName
    protected lateinit var mBinding: VB
    lateinit var viewModel: VM
        protected set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // mBinding and viewModel are lateinit and assigned only here, so reading either before
        // onCreateView throws UninitializedPropertyAccessException.
        mBinding = getViewBinding(inflater, container)
        viewModel = if (share) {
            createActivityViewModel(this, factory, 1)
        } else {
            createViewModel(this, factory, 1)
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs before initView, so subclasses can prepare state that their view setup
        // then reads.
        initData()
        initView(savedInstanceState, view)
    }

    abstract fun initData()

    abstract fun initView(savedInstanceState: Bundle?, contentView: View)

    /**
     * Registered in a property initializer, so registration happens during construction, which
     * AndroidX requires before the fragment is created. The map holds only the permissions passed
     * to launch.
     */
    private val mRequestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGrantedMap ->
            val grantedPermissions = ArrayList<String>()
            val rationaleListPermissions = ArrayList<String>()
            isGrantedMap.forEach { (name, isGranted) ->
                when {
                    isGranted -> grantedPermissions.add(name)
                    // On Android 14+, partial media access counts as granted
                    isUPlus() && ContextCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    ) == PackageManager.PERMISSION_GRANTED &&
                            (name == Manifest.permission.READ_MEDIA_VIDEO || name == Manifest.permission.READ_MEDIA_IMAGES) -> {
                        grantedPermissions.add(name)
                    }
                    else -> rationaleListPermissions.add(name)
                }
            }

            // The dialog is removed before any callback runs.
            dismissPermissionDialog()

            // Granted permissions are reported first; refusals in the same request are reported after.
            if (grantedPermissions.isNotEmpty()) mGrantedCallback?.invoke(grantedPermissions)
            when {
                rationaleListPermissions.isNotEmpty() -> {
                    // Each refused permission is handled separately, so the denied or rationale
                    // callback runs once per permission with a one-element list; if
                    // checkSelfPermission now reports it granted, neither callback runs.
                    rationaleListPermissions.forEach { permission ->
                        val deniedPermissions = ArrayList<String>()
                        val shouldShowRequestPermissionRationales = ArrayList<String>()
                        when {
                            // Rationale is checked first, so a permission the system still lets
                            // you explain goes to the rationale callback rather than the denied
                            // one.
                            ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission) ->
                                shouldShowRequestPermissionRationales.add(permission)
                            ContextCompat.checkSelfPermission(requireContext(), permission) ==
                                    PackageManager.PERMISSION_DENIED -> deniedPermissions.add(permission)
                        }

                        when {
                            deniedPermissions.isNotEmpty() -> mDeniedCallback?.invoke(deniedPermissions)
                            shouldShowRequestPermissionRationales.isNotEmpty() ->
                                mRationaleListCallback?.invoke(shouldShowRequestPermissionRationales)
                        }
                    }
                }

            }
        }

    /**
     * Does at most one thing: it launches the rationale group, otherwise the denied group,
     * otherwise it reports the granted ones; when both groups are non-empty, only the rationale
     * group is requested. Example: CAMERA already granted and READ_MEDIA_IMAGES denied without
     * rationale gives granted=[CAMERA] and denied=[READ_MEDIA_IMAGES]. Only READ_MEDIA_IMAGES is
     * launched, and CAMERA is reported neither here nor by the launcher.
     */
    fun checkPermission(
        permissionList: List<String>,
        grantedCallback: ((List<String>) -> Unit)? = null,
        rationaleCallback: ((List<String>) -> Unit)? = null,
        deniedCallback: ((List<String>) -> Unit)? = null,
        title: String? = null,
        message: String? = null
    ) {
        mGrantedCallback = grantedCallback
        mDeniedCallback = deniedCallback
        mRationaleListCallback = rationaleCallback

        val grantedPermissions = ArrayList<String>()
        val deniedPermissions = ArrayList<String>()
        val shouldShowRequestPermissionRationales = ArrayList<String>()

        permissionList.forEach { permission ->
            val result = ContextCompat.checkSelfPermission(requireContext(), permission)
            when {
                result == PackageManager.PERMISSION_GRANTED -> grantedPermissions.add(permission)
                // On Android 14+, both the rationale and denied branches re-check
                // READ_MEDIA_VISUAL_USER_SELECTED, so an images or video permission with partial
                // access counts as granted and is not requested.
                ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission) ->
                    when {
                        isUPlus() && ContextCompat.checkSelfPermission(
                            requireContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        ) == PackageManager.PERMISSION_GRANTED &&
                                (permission == Manifest.permission.READ_MEDIA_VIDEO || permission == Manifest.permission.READ_MEDIA_IMAGES) -> {
                            grantedPermissions.add(permission)
                        }
                        else -> shouldShowRequestPermissionRationales.add(permission)
                    }
                // checkSelfPermission returns only GRANTED or DENIED, so this branch takes every
                // permission left over.
                result == PackageManager.PERMISSION_DENIED ->
                    when {
                        isUPlus() && ContextCompat.checkSelfPermission(
                            requireContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        ) == PackageManager.PERMISSION_GRANTED &&
                                (permission == Manifest.permission.READ_MEDIA_VIDEO || permission == Manifest.permission.READ_MEDIA_IMAGES) -> {
                            grantedPermissions.add(permission)
                        }
                        else -> deniedPermissions.add(permission)
                    }
            }
        }

        when {
            // rationaleCallback runs before the dialog appears and the system request is launched.
            shouldShowRequestPermissionRationales.isNotEmpty() -> {
                rationaleCallback?.invoke(shouldShowRequestPermissionRationales)
                showPermissionDialog(title, message)
                mRequestPermissionLauncher.launch(shouldShowRequestPermissionRationales.toTypedArray())
            }
            deniedPermissions.isNotEmpty() -> {
                showPermissionDialog(title, message)
                mRequestPermissionLauncher.launch(deniedPermissions.toTypedArray())
            }
            // The granted callback runs here only when nothing is left to request.
            grantedPermissions.isNotEmpty() -> grantedCallback?.invoke(grantedPermissions)
        }
    }

    private fun showPermissionDialog(title: String?, message: String?) {
        if (title != null && message != null) {
            permissionDialog = PermissionWidget(requireActivity())
            permissionDialog?.showPermissionsDialog(title, message, 40)
        }
    }

    private fun dismissPermissionDialog() {
        permissionDialog?.removePermissionDialog()
    }

    /**
     * Opens the system details page for the given context's package; FLAG_ACTIVITY_NEW_TASK allows
     * starting it from a non-Activity context.
     */
    fun toSelfSetting(context: Context) {
        val mIntent = Intent()
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", context.packageName, null)
        mIntent.data = uri
        context.startActivity(mIntent)
    }

    /**
     * Falls back to a plain startActivity when either the view or the name is null. Otherwise the
     * name goes into the intent under BaseActivity.EXTRA_TRANSITION_NAME, and the host activity's
     * exit callback and window overlay setting are changed before the scene transition starts;
     * both changes stay on the activity afterwards.
     */
    fun startTransitionActivity(
        intent: Intent,
        sharedElement: View?,
        transitionName: String?
    ) {
        when {
            sharedElement == null || transitionName == null -> {
                startActivity(intent)
            }
            else -> {
                intent.putExtra(BaseActivity.EXTRA_TRANSITION_NAME, transitionName)
                requireActivity().apply {
                    this.setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
                    window.sharedElementsUseOverlay = false
                    // Inside apply the receiver is the activity, so the qualified label starts
                    // through the fragment while the activity itself is passed to
                    // makeSceneTransitionAnimation.
                    this@BaseFragment.startActivity(
                        intent,
                        ActivityOptions.makeSceneTransitionAnimation(
                            this,
                            sharedElement,
                            transitionName
                        ).toBundle()
                    )
                }
            }
        }
    }

    /**
     * Subclasses receive an intent with its CardType, plus a Tag and NdefMessage that default to
     * null.
     */
    abstract fun onNewIntent(
        intent: Intent,
        cardType: CardType,
        tag: Tag? = null,
        ndefMessage: NdefMessage? = null
    )


}
