package com.quavinor.nfcwriter.ui.user.userinfo

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavinor.core.util.JsonUtil
import com.quavinor.nfcwriter.bean.SimpleItem
import com.quavinor.nfcwriter.bean.UserSimpleInfo
import com.quavinor.nfcwriter.databinding.ActivityUserInfoBinding
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.login.LoginStatus
import com.quavinor.nfcwriter.ui.widget.TipsDialog

class UserInfoActivity : BaseActivity<ActivityUserInfoBinding, UserInfoViewModel>() {

    private var userInfoAdapter: UserInfoAdapter? = null

    override fun initView() {
        userInfoAdapter = UserInfoAdapter()
        mBinding.rvUserInfo.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mBinding.rvUserInfo.adapter = userInfoAdapter
        mBinding.headerLayout.defaultToolBarTitle.text = "个人信息";
        userInfoAdapter?.submitList(initUserData())
        mBinding.loginOutBtn.setOnClickListener{
            TipsDialog(this).setTitleText("")
                .setContentText("是否退出登录？")
                .setOkBtn("退出登录"){
                    // Login state is cleared before the screen closes, so whatever shows next sees
                    // the logged-out status.
                    LoginStatus.logout()
                    this.finish()
                }.setNegativeBtn("取消",null).show()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    private fun initUserData() : List<SimpleItem> {
        val userSimpleInfoList = ArrayList<SimpleItem>()

        val userInfoJson = LoginStatus.getUserInfo()
        // userInfo may be null here. Both rows are still added, each with a null itemValue.
        val userInfo = JsonUtil.jsonToBean<UserSimpleInfo>(userInfoJson,UserSimpleInfo::class.java)
        val simpleItem = SimpleItem(itemName = "昵称", itemValue = userInfo?.name)
        // The avatar row is added first so it is row 0, even though the nickname item was built
        // earlier.
        userSimpleInfoList.add(SimpleItem(itemName = "头像", itemValue = userInfo?.avatar))
        userSimpleInfoList.add(simpleItem)
        return userSimpleInfoList
    }
}
