/*
 * Shows one image, passed as a string under the URL_String extra, full-screen through Glide, with
 * a progress indicator and a retry control. initData stores the string and initView prepares the
 * window and views before calling tryLoadImage. onNewIntent swaps the string and loads again when
 * the activity is reused. Content URIs and external-storage paths pass a runtime permission check
 * first.
 */
package com.quavinor.mediapicker.ui.player

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.WindowInsetsController
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.quavinor.mediapicker.R
import com.quavinor.mediapicker.helper.DeviceHelper
import com.quavinor.mediapicker.ui.base.BaseActivity
import com.quavinor.mediapicker.ui.view.SmartScaleImageView

/**
 * Photo viewer activity
 * Image Preview
 */
class PictureViewerActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_photo_viewer
    private lateinit var mImageView: SmartScaleImageView

    // loading indicator
    private var mProgressView: CircularProgressIndicator? = null
    /**
     * Hidden when a load starts and shown only after a failure; tapping it reloads urlString
     * without repeating the permission check.
     */
    private var mRetryIv: LinearLayout? = null

    companion object {
        /**
         * Intent extra key under which callers pass the image string.
         */
        const val URL_String = "url_string"
    }

    /**
     * Configure Premium Immersive Mode (Zero-Boundary Edge-to-Edge)
     */
    private fun applyPremiumImmersiveMode() {
        // Lays content out behind the status and navigation bars and makes both transparent, then
        // clears the light-status-bar appearance so status icons are drawn light.
        window.decorView.systemUiVisibility =
            (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
            )
        } else {
            // Reads back the flags just set and clears only the light status bar bit, keeping the
            // layout flags.
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // the activity may be reused, so take the new url from the intent
        urlString = intent.getStringExtra(URL_String)
        // An empty or missing extra skips the reload, although urlString has already been
        // overwritten.
        if (!urlString.isNullOrEmpty()) {
            tryLoadImage()
        }
    }

    private var urlString: String? = null
    private fun tryLoadImage() {
        if (urlString?.startsWith("content:") == true ||
            urlString?.startsWith(Environment.getExternalStorageDirectory().path) == true
        ) {
            checkPermissionAndLoadImage()
        } else {
            loadImage(urlString)
        }
    }

    /**
     * check permission and load image
     */
    private fun checkPermissionAndLoadImage() {
        // Uses READ_MEDIA_IMAGES when DeviceHelper.isMinSdk33() is true, otherwise
        // READ_EXTERNAL_STORAGE.
        val permission =
            if (DeviceHelper.isMinSdk33()) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
        // The first callback loads the image and the second does nothing. The third shows a dialog
        // that back or outside taps cannot dismiss; its OK button calls toSelfSetting.
        checkPermission(
            permission,
            {
                loadImage(urlString)
            },
            {
            },
            {
                MaterialAlertDialogBuilder(this)
                    .setMessage(com.quavinor.core.extension.getString(R.string.no_pic_permission))
                    .setPositiveButton(com.quavinor.core.extension.getString(R.string.ok)) { _, _ ->
                        toSelfSetting(this)
                    }.setCancelable(false)
                    .show()
            },
        )
    }

    override fun initView() {
        applyPremiumImmersiveMode()
        mImageView = findViewById(R.id.iv_photo)
        mRetryIv = findViewById(R.id.retry_layout)
        mProgressView = findViewById(R.id.progress_indicator)
        tryLoadImage()

        mRetryIv?.setOnClickListener {
            loadImage(urlString)
        }
    }

    private fun loadImage(url: String?) {
        // Null or empty shows the error drawable directly, leaving the progress and retry views
        // untouched.
        if (url.isNullOrEmpty()) {
            mImageView.setImageResource(R.drawable.img_error)
            return
        }
        mProgressView?.visibility = View.VISIBLE
        mRetryIv?.visibility = View.GONE

        Glide.with(this)
            .load(url)
            .placeholder(android.R.color.transparent) // transparent placeholder
            .error(R.drawable.img_error) // error icon
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // On failure the spinner gives way to the retry control.
                    mRetryIv?.visibility = View.VISIBLE
                    mProgressView?.visibility = View.GONE
                    return false // error icon will be set by glide
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Only the spinner needs hiding, because the retry view was hidden when this
                    // load started.
                    mProgressView?.visibility = View.GONE
                    return false // image drawn by glide
                }
            })
            .into(mImageView)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // get url string
        urlString = intent.getStringExtra(URL_String)
    }
}
