/*
 * Sends sign-in data to the server: login hands a registerAndLogin API call to the base class's
 * launch together with loginResult, where observers watch for the TokenInfo result.
 */
package com.quavinor.nfcwriter.ui.login

import androidx.lifecycle.MutableLiveData
import com.quavinor.nfcwriter.bean.TokenInfo
import com.quavinor.nfcwriter.network.MainNetRequest
import com.quavinor.nfcwriter.ui.base.BaseViewModel

class LoginAndRegisterViewModel: BaseViewModel() {
    var loginResult: MutableLiveData<TokenInfo?> =
        MutableLiveData()

    fun login(
        token: String?,
        platform: String,
        expiredIn: String?,
        expiredTime: String?,
        appId: String,
        userName: String?,
        avatar: String?,
        refreshToken: String?,
        genderType: String?
    ) {
        launch({
            // Arguments keep the API's order, with false fixed first and platform moved ahead of
            // token.
            MainNetRequest.apiService.registerAndLogin(false,
                platform, token, expiredIn, expiredTime, appId,
                userName, avatar, refreshToken, genderType)
        }, loginResult)
    }
}
