/*
 * Covers signing in from the Mine header's avatar, the profile screen's sign-out, and the WeChat
 * callback screen. setUp signs out of both LoginStatus and the Tencent SDK instance and resets
 * ApiServer.shared, so the logins recorded there belong only to the test that is running. The
 * first test walks through four steps: the agreement check, a QQ attempt that does nothing without
 * an SDK session, a successful one once a token is set, and the profile's sign-out. It ends on the
 * agreement's privacy link. The second test feeds a cancelled authorisation through the WeChat
 * SDK's message channel into WXEntryActivity.
 */
package com.quavinor.nfcwriter.mine

import android.os.Bundle
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import com.quavinor.core.config.LocalConfig
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.app
import com.quavinor.nfcwriter.findText
import com.quavinor.nfcwriter.idle
import com.quavinor.nfcwriter.openTab
import com.quavinor.nfcwriter.server.ApiServer
import com.quavinor.nfcwriter.startMain
import com.quavinor.nfcwriter.startedNext
import com.quavinor.nfcwriter.ui.login.LoginAndRegisterActivity
import com.quavinor.nfcwriter.ui.login.LoginStatus
import com.quavinor.nfcwriter.ui.user.userinfo.UserInfoActivity
import com.quavinor.nfcwriter.ui.web.DefaultWebViewActivity
import com.quavinor.nfcwriter.views
import com.quavinor.nfcwriter.waitUntil
import com.quavinor.nfcwriter.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.tauth.Tencent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Sign-in from the Mine header (QQ stand-in, WeChat SDK), the profile screen and signing out. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val qq get() = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", app, "com.quavinor.nfcwriter.fileprovider")

    @Before
    fun setUp() {
        LocalConfig.edit().clear().commit()
        LoginStatus.logout()
        qq.logout(app)
        // Resetting here lets single() later fail if a login other than this test's one reached
        // the server.
        ApiServer.shared.reset()
    }

    @Test
    fun qqSignInNeedsTheAgreementRegistersAndTheProfileSignsOut() {
        val started = startMain()
        val main = started.get().apply { openTab(R.id.action_mine) }
        // While signed out, the avatar opens LoginAndRegisterActivity.
        main.findViewById<View>(R.id.img_avatar).performClick()
        val login = main.startedNext(LoginAndRegisterActivity::class.java).get()
        started.pause().stop() // behind the sign-in screen, as on a device: the Mine header follows on its return
        // idle after each click lets the resulting toast or finish happen before it is checked.
        fun click(id: Int) { login.findViewById<View>(id).performClick(); idle() }

        click(R.id.login_qq)
        // Without the agreement ticked, the QQ button only asks the user to accept the user and
        // privacy agreements.
        assertEquals("请先阅读并同意用户协议以及隐私协议", ShadowToast.getTextOfLatestToast())
        val agreement = login.findViewById<CheckBox>(R.id.cb_agreement).apply { isChecked = true }
        click(R.id.login_wechat)
        // Robolectric has no WeChat installed, so that button only reports it missing.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast())
        click(R.id.login_qq)
        // With the agreement ticked but no SDK session, the QQ click neither finishes the screen
        // nor signs in.
        assertFalse(login.isFinishing || LoginStatus.isLogin())

        // Once the SDK instance holds a token and an openId, the next QQ click completes and the
        // login screen finishes.
        qq.setAccessToken("qq-token", "7776000")
        qq.openId = "QQ-OPENID"
        click(R.id.login_qq)
        waitUntil { login.isFinishing }
        // Bringing main back through restart and resume is what refreshes the Mine header.
        started.restart().resume()
        val sent = ApiServer.shared.logins.single()
        // The server got platform 2 for this route, with the QQ token as thirdToken and the openId
        // as appId.
        assertEquals(listOf("2", "qq-token", "QQ-OPENID"), listOf(sent["platform"], sent["thirdToken"], sent["appId"]))
        // The stored access token is the one the test server returned for that QQ token.
        assertEquals("token-qq-token", LoginStatus.getToken()?.accessToken)
        // tv_login_des is hidden once the user is signed in.
        assertEquals(View.GONE, main.findViewById<View>(R.id.tv_login_des).visibility)

        // While signed in, the same avatar opens the profile instead of the login screen.
        main.findViewById<View>(R.id.img_avatar).performClick()
        val profile = main.startedNext(UserInfoActivity::class.java).get()
        started.pause().stop()
        assertTrue(listOf("头像", "昵称").all { profile.window.decorView.findText(it) != null })
        profile.findViewById<View>(R.id.login_out_btn).performClick()
        idle()
        // The confirmation dialog's sign-out text must be clicked before anything is cleared.
        ShadowDialog.getLatestDialog().window!!.decorView.findText("退出登录")!!.performClick()
        waitUntil { profile.isFinishing }
        started.restart().resume()
        assertFalse(LoginStatus.isLogin())
        // After sign-out, the header's name goes back to the click_login prompt.
        assertEquals(app.getString(R.string.click_login), main.findViewById<TextView>(R.id.tv_user_name).text.toString())

        (agreement.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java)[1].onClick(agreement) }
        // The second clickable span in the agreement text is the privacy link, and it opens a web
        // activity.
        val privacy = login.startedNext(DefaultWebViewActivity::class.java).get()
        val web = privacy.window.decorView.views().filterIsInstance<WebView>().first()
        assertEquals("http://m.example/privacy/nfc_privacy_item.html", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun weChatCallbackScreenHandlesACancelledAuthorisation() {
        // This is a user-cancelled authorisation response; its fields are written into the bundle
        // below with toBundle.
        val resp = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL; state = "none" }
        // MMessageActV2.send starts an activity in the target package, and the intent it started
        // is used to build WXEntryActivity.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendresp?appid=WX_APP_ID_PLACEHOLDER"
            bundle = Bundle().also(resp::toBundle).apply { putString("wx_token_key", "com.tencent.mm.openapi.token") }
        })
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast())
        // A cancelled authorisation shows its toast and closes the callback screen.
        assertTrue(entry.isFinishing)
    }
}
