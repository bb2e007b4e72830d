/*
 * Empty view model; the activity keeps all of its own state.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils.startapp

import androidx.lifecycle.ViewModel

class StartAppViewModel : ViewModel()
