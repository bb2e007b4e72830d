package com.quavinor.nfcwriter.ui.user.userinfo

import androidx.lifecycle.ViewModel

/**
 * Has no members; it serves as UserInfoActivity's view model type.
 */
class UserInfoViewModel : ViewModel() {
}
