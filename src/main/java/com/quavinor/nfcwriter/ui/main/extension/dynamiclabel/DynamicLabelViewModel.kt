/*
 * An empty view model that only fills DynamicLabelActivity's view-model type slot.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamiclabel

import androidx.lifecycle.ViewModel

class DynamicLabelViewModel : ViewModel() {
}
