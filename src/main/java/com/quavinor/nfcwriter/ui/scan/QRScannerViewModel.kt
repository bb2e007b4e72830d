/*
 * Empty ViewModel, paired with the scanner activity through BaseActivity's type parameter.
 */
package com.quavinor.nfcwriter.ui.scan

import androidx.lifecycle.ViewModel

class QRScannerViewModel : ViewModel() {

}
