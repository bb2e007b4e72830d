/*
 * Holds no state and serves only as WXEntryActivity's BaseActivity view model type.
 */
package com.quavinor.nfcwriter.wxapi

import androidx.lifecycle.ViewModel

class WXEntryViewModel : ViewModel() {
}
