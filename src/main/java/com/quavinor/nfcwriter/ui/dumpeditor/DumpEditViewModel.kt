/*
 * ViewModel with no state or behaviour.
 */
package com.quavinor.nfcwriter.ui.dumpeditor

import androidx.lifecycle.ViewModel

class DumpEditViewModel : ViewModel()
