/*
 * Runs the startup screen. After a first-run privacy consent, it decides whether to request a
 * full-screen splash ad and shows the ad if one loads in time. Then it prepares local data and
 * opens the main screen. Every exit path (ad switch off, no ad, timeout, SDK or show error, ad
 * dismissed) funnels into proceedToApp, which lets only the first caller through. Ad callbacks are
 * re-posted to a main-looper handler so they run in order with the timeout runnable, and the
 * adRequestActive and adPresented flags stop late callbacks from acting.
 */
package com.quavinor.nfcwriter.ui.splash

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.util.AdError
import com.quavinor.core.config.LocalConfig
import com.quavinor.core.extension.lunchActivity
import com.quavinor.core.util.AppUtils
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.ActivitySplashBinding
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.main.MainActivity
import com.quavinor.nfcwriter.ui.widget.OnAgreeBtnClickListener
import com.quavinor.nfcwriter.ui.widget.PrivacyDialog
import com.quavinor.nfcwriter.ui.widget.SimpleDialog
import com.quavinor.nfcwriter.utils.DBUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Acts as its own ad listener, so fetchSplashAD passes this activity as both the host and the
 * callback receiver.
 */
class SplashActivity : BaseActivity<ActivitySplashBinding, SplashViewModel>(), SplashADListener {
    companion object {
        const val TAG = "SplashActivity"
    }

    /**
     * Set by onResume and next. True means the screen was resumed and not paused since, so a
     * dismissed ad may continue at once.
     */
    var canJump = false

    /**
     * When true, startup skips the ad and only finishes this screen instead of starting
     * MainActivity.
     */
    private var needFinishSelf = false
    private var splashAD: SplashAD? = null
    /**
     * Set just before an ad is shown. After that, only dismissal may continue startup, and the
     * timeout and no-ad paths are ignored.
     */
    private var adPresented = false
    /**
     * Makes proceedToApp act at most once, so data setup and navigation never run twice.
     */
    private var startupStarted = false
    /**
     * True from loadSplashAd until proceedToApp. SDK start or load callbacks that arrive after it
     * turns false are dropped.
     */
    private var adRequestActive = false
    private val handler = Handler(Looper.getMainLooper())

    // Gives up on the ad and continues startup if nothing was shown in time
    private val adLoadTimeout = Runnable {
        // Armed for 4 seconds in loadSplashAd. It is cancelled when an ad is about to be shown or
        // when startup begins.
        if (!adPresented) proceedToApp("AD_TIMEOUT")
    }

    override fun initData(savedInstanceState: Bundle?) {
        needFinishSelf = intent.getBooleanExtra("need_finish_self", false)
        // On first launch only the privacy dialog's agree button continues to checkPermission.
        // Otherwise the check runs immediately.
        if (LocalConfig.isFirstEnterApp) {
            showPrivacyDialog()
        } else {
            checkPermission()
        }
    }

    override fun initView() {
        // The logo stays visible unless the caller passes need_logo=false.
        val needLogo = intent.getBooleanExtra("need_logo", true)
        if (!needLogo) {
            mBinding.splashIcon.visibility = View.GONE
        }
    }

    override fun onADDismissed() {
        // Only the dismissal of an ad that was actually shown counts, and next() may defer the
        // jump until the screen is resumed.
        handler.post {
            if (adPresented) next()
        }
    }

    override fun onNoAD(error: AdError) {
        Log.i(TAG, "SPLASH_AD_LOAD_FAILED=${error.errorCode}")
        handler.post {
            if (!adPresented) proceedToApp("NO_AD")
        }
    }

    override fun onADPresent() {
        Log.i(TAG, "SplashADPresent")
    }

    override fun onADClicked() {
        Log.i(TAG, "onADClicked")
    }

    override fun onADTick(time: Long) {
        Log.i(TAG, "onADTick:$time")
    }

    override fun onADExposure() {
        Log.i(TAG, "onADExposure")
    }

    override fun onADLoaded(time: Long) {
        handler.post {
            // Ignores the load if startup already began, the request was abandoned, or the
            // activity is closing.
            if (startupStarted || !adRequestActive || isFinishing || isDestroyed) return@post
            // An ad that loads while the screen is not resumed is never shown, and startup
            // continues instead.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                proceedToApp("AD_BACKGROUND")
                return@post
            }
            val ad = splashAD
            if (ad == null) {
                proceedToApp("AD_MISSING")
                return@post
            }
            // Cancelling the timeout before showing keeps it from cutting the ad short.
            handler.removeCallbacks(adLoadTimeout)
            adPresented = true
            try {
                ad.showFullScreenAd(mBinding.container)
            } catch (e: Exception) {
                Log.w(TAG, "SPLASH_AD_SHOW_ERROR", e)
                proceedToApp("AD_SHOW_ERROR")
            }
        }
    }

    private fun next() {
        // Example: if the ad is dismissed while the screen is paused, canJump is false, so this
        // call only sets it. The next onResume then calls next() again, and that call proceeds.
        if (canJump) {
            proceedToApp("AD_DISMISSED")
        } else {
            canJump = true
        }
    }

    // Back and home keys are swallowed while the splash screen is shown
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Pausing disarms the flag, so a dismissal that arrives in the background waits for the
        // next resume.
        canJump = false
    }

    override fun onResume() {
        super.onResume()
        // On the first resume canJump is still false, so nothing happens here and the flag is just
        // armed.
        if (canJump) next()
        canJump = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending timeout and any posted ad callbacks so none of them runs after
        // destruction.
        handler.removeCallbacksAndMessages(null)
    }

    protected fun getSplashAd(
        activity: Activity,
        posId: String,
        adListener: SplashADListener,
        fetchDelay: Int?,
        token: String?
    ): SplashAD {
        var splashAD: SplashAD? = null
        // A non-empty token selects the constructor that takes it. A null fetchDelay becomes 0.
        if (!TextUtils.isEmpty(token)) {
            splashAD = SplashAD(activity, posId, adListener, fetchDelay ?: 0, token)
        } else {
            splashAD = SplashAD(activity, posId, adListener, fetchDelay ?: 0)
        }
        // Uses the developer_logo extra, which is 0 when absent.
        splashAD.setDeveloperLogo(intent.getIntExtra("developer_logo", 0))
        return splashAD
    }

    private fun getToken(): String? {
        return intent.getStringExtra("token")
    }

    private fun getPosId(): String {
        val adID = intent.getStringExtra("pos_id")
        // A missing or empty pos_id extra falls back to a fixed id string.
        if (TextUtils.isEmpty(adID)) {
            return "SPLASH_POS_ID_PLACEHOLDER"
        }
        return adID!!
    }

    private fun fetchSplashAD(
        activity: Activity,
        adContainer: ViewGroup,
        posId: String,
        adListener: SplashADListener,
        fetchDelay: Int
    ) {
        splashAD = getSplashAd(activity, posId, adListener, fetchDelay, getToken())
        // Only fetches the ad. Showing it waits for onADLoaded, which first checks that the screen
        // is resumed.
        splashAD?.fetchFullScreenAdOnly()
    }

    private fun showPrivacyDialog() {
        PrivacyDialog(this, object : OnAgreeBtnClickListener {
            override fun onAgree() {
                checkPermission()
            }
        }).show()
    }

    private fun jump2MainActivity() {
        // With needFinishSelf, finishing simply leaves this screen without opening another.
        if (!needFinishSelf) {
            lunchActivity(MainActivity::class.java)
        }
        finish()
    }

    override fun finish() {
        // Sets the fade transition before finishing, for every finish call.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        super.finish()
    }

    private fun checkPermission() {
        // Return-only launches never request an ad but still run data setup.
        if (needFinishSelf) {
            proceedToApp("RETURN_ONLY")
            return
        }
        lifecycleScope.launch {
            // Falls back to the cached switch when the live check takes too long
            val huaweiAdEnabled = withTimeoutOrNull(1_700L) {
                withContext(Dispatchers.IO) {
                    HuaweiSplashAdGate.isEnabled(applicationContext)
                }
            } ?: withContext(Dispatchers.IO) {
                HuaweiSplashAdGate.cachedOrInstallAge(applicationContext)
            }
            // The screen may have closed or startup may have begun during the wait.
            if (isFinishing || isDestroyed || startupStarted) return@launch
            Log.i(TAG, "SPLASH_AD_SWITCH=$huaweiAdEnabled")
            if (!huaweiAdEnabled) {
                proceedToApp("AD_SWITCH_OFF")
                return@launch
            }
            loadSplashAd()
        }
    }

    private fun loadSplashAd() {
        adRequestActive = true
        // The timeout starts before SDK start, so a slow start also counts toward the 4 seconds.
        handler.postDelayed(adLoadTimeout, 4_000L)
        try {
            GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
                override fun onStartSuccess() {
                    handler.post {
                        // The SDK start can finish after the timeout fired, and this check makes
                        // such late success do nothing.
                        if (startupStarted || !adRequestActive || isFinishing) return@post
                        try {
                            val container: ViewGroup = mBinding.container
                            fetchSplashAD(this@SplashActivity, container, getPosId(),
                                this@SplashActivity, 0)
                        } catch (e: Exception) {
                            Log.w(TAG, "SPLASH_AD_FETCH_ERROR", e)
                            proceedToApp("AD_FETCH_ERROR")
                        }
                    }
                }

                override fun onStartFailed(e: Exception) {
                    // Posted to the main handler, so it is ordered with the other ad callbacks.
                    handler.post { proceedToApp("AD_SDK_START_FAILED") }
                }
            })
        } catch (e: Exception) {
            Log.w(TAG, "SPLASH_AD_SDK_ERROR", e)
            proceedToApp("AD_SDK_ERROR")
        }
    }

    private fun proceedToApp(reason: String) {
        // The first caller wins. Later timeouts, errors or dismissals return here without effect.
        if (startupStarted || isFinishing || isDestroyed) return
        startupStarted = true
        adRequestActive = false
        handler.removeCallbacks(adLoadTimeout)
        Log.i(TAG, "SPLASH_AD_SKIP_OR_DONE=$reason")
        // Calls the private no-argument overload, not the lifecycle initData(Bundle).
        initData()
    }

    private fun initData() {
        lifecycleScope.launch(Dispatchers.IO) {
            val folderSuccess = viewModel.initFolder(this@SplashActivity)
            // If folder setup fails, the remaining steps are skipped. A non-cancelable dialog then
            // offers only exiting the app.
            if (!folderSuccess) {
                withContext(Dispatchers.Main) {
                    SimpleDialog(this@SplashActivity).setCancelable(false)
                        .setMessage(R.string.data_init_error)
                        .setPositiveBtnOnly(R.string.ok) { _, _ ->
                            AppUtils.exitApp()
                        }
                        .show()
                }
                return@launch
            }
            // These steps run one after another in the same IO coroutine, so MainActivity opens
            // only after all of them return.
            viewModel.initKeys()
            viewModel.migrateDB()
            DBUtils.initBankInfo()
            DBUtils.initBankMapInfo()
            withContext(Dispatchers.Main) {
                jump2MainActivity()
            }
        }
    }
}
