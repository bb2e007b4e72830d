/*
 * Empty ViewModel with no state; it only fills BaseActivity's ViewModel type.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.setting

import androidx.lifecycle.ViewModel

class SettingViewModel :ViewModel()
