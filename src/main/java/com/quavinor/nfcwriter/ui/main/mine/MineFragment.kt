/*
 * Builds the profile tab: a fixed menu of entries that launch other screens, and a header whose
 * avatar, name and hint reflect the login state. The header is filled once in initView from the
 * stored user JSON. After that, application-scope event-bus subscriptions set up in initData keep
 * it current: a UserSimpleInfo event marks the user as logged in and triggers a data sync, and a
 * LoginOutEvent resets the header. Header changes go through updateLoginStatusUI.
 */
package com.quavinor.nfcwriter.ui.main.mine

import android.content.ActivityNotFoundException
import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.quavinor.core.extension.lunchActivity
import com.quavinor.core.extension.getString as getResString
import com.quavinor.core.util.JsonUtil
import com.quavinor.eventbus.core.EventBusCore
import com.quavinor.eventbus.store.ApplicationScopeViewModelProvider
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.LoginOutEvent
import com.quavinor.nfcwriter.bean.SimpleItem
import com.quavinor.nfcwriter.bean.UserSimpleInfo
import com.quavinor.nfcwriter.databinding.FragmentMineBinding
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.ui.base.BaseFragment
import com.quavinor.nfcwriter.ui.login.LoginStatus
import com.quavinor.nfcwriter.ui.main.MainViewModel
import com.quavinor.nfcwriter.ui.main.mine.item.about.AboutActivity
import com.quavinor.nfcwriter.ui.main.mine.item.help.HelpActivity
import com.quavinor.nfcwriter.ui.main.mine.item.setting.SettingActivity
import com.quavinor.nfcwriter.ui.main.mine.item.utils.UtilsActivity
import com.quavinor.nfcwriter.ui.record.TagRecordActivity
import com.quavinor.nfcwriter.ui.user.userinfo.UserInfoActivity
import com.quavinor.nfcwriter.ui.web.DefaultWebViewActivity
import com.quavinor.nfcwriter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers

class MineFragment : BaseFragment<FragmentMineBinding, MainViewModel>() {
    /**
     * Lazy because the item titles come from resources, which need the fragment attached; the
     * first read happens in initView, and the list order is the order shown on screen.
     */
    private val dataList by lazy {
        listOf(
            SimpleItem(
                getString(R.string.tv_read_history),
                { lunchActivity(requireContext(), TagRecordActivity::class.java) },
                R.drawable.ic_history
            ),
            SimpleItem(
                getResString(R.string.setting),
                { lunchActivity(requireContext(), SettingActivity::class.java) },
                R.drawable.ic_settings
            ),
            SimpleItem(
                getString(R.string.tools),
                { lunchActivity(requireContext(), UtilsActivity::class.java) },
                R.drawable.ic_write_card
            ),
            SimpleItem(
                getResString(R.string.help),
                { lunchActivity(requireContext(), HelpActivity::class.java) },
                R.drawable.ic_help_outline
            ),
            SimpleItem(
                getResString(R.string.feedback_online),
                {
                    // The web screen gets its target through the url extra, with isFullPage set to
                    // false.
                    val extras = Bundle()
                    extras.putString("url", "https://support.qq.com/embed/phone/YOUR_PRODUCT_ID")
                    extras.putBoolean("isFullPage", false)
                    lunchActivity(context, DefaultWebViewActivity::class.java, extras)
                },
                R.drawable.ic_chat_bubble_outline
            ),
            SimpleItem(
                getResString(R.string.about),
                { lunchActivity(context, AboutActivity::class.java) },
                R.drawable.ic_info
            )
        )
    }

    override fun initView(
        savedInstanceState: Bundle?,
        contentView: View
    ) {
        val adapter = MineAdapter()
        mBinding.mineRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mBinding.mineRv.adapter = adapter
        adapter.submitList(dataList)
        // The login state is read at tap time, so a tap after logging in or out goes to the
        // matching screen without rebinding.
        mBinding.imgAvatar.setOnClickListener {
            if (!LoginStatus.isLogin()) {
                val intent = Intent()
                // The login screen is addressed by a class-name string, so there is no
                // compile-time reference; a missing or renamed class shows up only as the
                // ActivityNotFoundException caught below.
                intent.setClassName(requireContext(), "com.quavinor.nfcwriter.ui.login.LoginAndRegisterActivity")
                try {
                    // The avatar view and the name avatar are handed over for the transition into
                    // the login screen.
                    startTransitionActivity(
                        intent,
                        mBinding.imgAvatar, "avatar"
                    )
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    // Instead of crashing, the user gets a short toast.
                    ToastUtils.shortToast("当前版本暂不支持该功能")
                }
            } else {
                lunchActivity(requireContext(), UserInfoActivity::class.java)
            }
        }
        // Fills the header from the saved user JSON only when logged in; if the parsed value is
        // null, updateLoginStatusUI returns early and the layout's defaults stay.
        if (LoginStatus.isLogin()) {
            val userInfo = JsonUtil.jsonToBean(LoginStatus.getUserInfo(), UserSimpleInfo::class.java)
            updateLoginStatusUI(userInfo, true)
        }
    }

    override fun initData() {
        // Events are keyed by the payload's class name, so a login is received only when it is
        // posted under UserSimpleInfo::class.java.name.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(
            this, UserSimpleInfo::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { it: UserSimpleInfo ->
            updateLoginStatusUI(it, true)
            // Each received login event both refreshes the header and asks the view model for one
            // sync from the server.
            viewModel.syncDataFromService()
        }
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(
            this, LoginOutEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { _: LoginOutEvent ->
            updateLoginStatusUI(isLogin = false)
        }
    }

    /**
     * userInfo defaults to null so the logout path can call with only isLogin = false.
     */
    private fun updateLoginStatusUI(userInfo: UserSimpleInfo? = null, isLogin: Boolean) {
        if (isLogin) {
            // A login with no user data changes nothing and leaves whatever header was shown
            // before.
            userInfo ?: return
            Glide.with(requireContext())
                .load(userInfo.avatar)
                .into(mBinding.imgAvatar)
            mBinding.tvUserName.text = userInfo.name
            mBinding.tvLoginDes.text = ""
            mBinding.tvLoginDes.visibility = View.GONE
        } else {
            mBinding.tvUserName.text = getString(R.string.click_login)
            mBinding.tvLoginDes.visibility = View.VISIBLE
            mBinding.tvLoginDes.text = getResString(R.string.login_with_more_service)
            // The placeholder is set explicitly because Glide loaded the real avatar into this
            // same view on login.
            mBinding.imgAvatar.setImageResource(R.drawable.ic_avatar)
        }
    }

    override fun onNewIntent(intent: Intent, cardType: CardType, tag: Tag?, ndefMessage: NdefMessage?) {

    }
}
