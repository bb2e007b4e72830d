/*
 * A ViewModel with no state or behaviour beyond its base class.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.datasync

import androidx.lifecycle.ViewModel

class DataSyncViewModel : ViewModel()
