/*
 * Declares an empty class whose constructor takes a Context it does not keep.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context

class StatusPopupWindow(context: Context)
